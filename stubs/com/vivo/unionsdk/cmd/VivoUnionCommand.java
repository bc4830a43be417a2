// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.VivoUnionCommand (not in the sources): a generic call by key.
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String key, String value) {
        params.put("key", key);
        params.put("value", value);
    }
}

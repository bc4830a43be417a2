// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ClientLoginCommand (not in the sources): tells of a login.
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String appId, boolean renew) {
        params.put("appId", appId);
        params.put("renew", String.valueOf(renew));
    }
}

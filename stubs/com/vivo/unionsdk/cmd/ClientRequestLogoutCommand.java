// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ClientRequestLogoutCommand (not in the sources): asks for a logout.
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {

    public void setCommandParams(int reason) {
        params.put("reason", String.valueOf(reason));
    }
}

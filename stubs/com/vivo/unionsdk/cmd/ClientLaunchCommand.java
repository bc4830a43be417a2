// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ClientLaunchCommand (not in the sources): tells of the app launch.
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channel, String version) {
        params.put("channel", channel);
        params.put("version", version);
    }
}

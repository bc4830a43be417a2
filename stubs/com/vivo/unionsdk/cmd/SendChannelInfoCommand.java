// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.SendChannelInfoCommand (not in the sources): sends the channel.
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channel) {
        params.put("channel", channel);
    }
}

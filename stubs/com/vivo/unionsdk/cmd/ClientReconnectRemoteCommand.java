// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand (not in the sources): tells of a reconnection.
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
}

// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.RequestCommunityCommand (not in the sources): asks for the community info.
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
}

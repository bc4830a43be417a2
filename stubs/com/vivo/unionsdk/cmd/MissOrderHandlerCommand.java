// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.MissOrderHandlerCommand (not in the sources): registers the missed-order handler.
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
}

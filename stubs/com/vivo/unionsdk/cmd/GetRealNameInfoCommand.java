// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.GetRealNameInfoCommand (not in the sources): asks for the real-name info.
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
}

// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand (not in the sources): asks whether vibration is enabled.
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
}

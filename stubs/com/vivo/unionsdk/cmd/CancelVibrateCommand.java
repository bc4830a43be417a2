// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.CancelVibrateCommand (not in the sources): cancels the vibration.
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
}

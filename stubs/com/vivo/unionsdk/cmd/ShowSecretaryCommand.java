// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ShowSecretaryCommand (not in the sources): opens the secretary panel.
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
}

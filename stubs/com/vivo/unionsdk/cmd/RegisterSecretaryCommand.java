// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.RegisterSecretaryCommand (not in the sources): registers the secretary handler.
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
}

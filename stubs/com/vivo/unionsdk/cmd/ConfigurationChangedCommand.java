// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ConfigurationChangedCommand (not in the sources): tells of a configuration change.
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
}

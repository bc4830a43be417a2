// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ShowCoolLightCommand (not in the sources): shows the cool light.
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        params.put("level", String.valueOf(level));
    }
}

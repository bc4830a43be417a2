// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.GameVibrateCommand (not in the sources): starts a vibration effect.
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        params.put("effectId", String.valueOf(effectId));
    }
}

// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.RegisterLoginCommand (not in the sources): registers a login made by the game.
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {

    public void setCommandParams(String appId, String appKey, String openId, String token) {
        params.put("appId", appId);
        params.put("appKey", appKey);
        params.put("openId", openId);
        params.put("token", token);
    }
}

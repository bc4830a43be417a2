// Stand-in for the vendor union SDK's page-jump command com.vivo.unionsdk.cmd.JumpCommand (not in the sources).
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int pageType, Map<String, String> pageParams) {
        params.put("pageType", String.valueOf(pageType));
        if (pageParams != null) {
            params.putAll(pageParams);
        }
    }
}

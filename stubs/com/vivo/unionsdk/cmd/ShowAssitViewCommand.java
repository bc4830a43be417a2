// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.ShowAssitViewCommand (not in the sources): shows the float view.
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int width, int height, boolean fullScreen, String method) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("fullScreen", String.valueOf(fullScreen));
        params.put("method", method);
    }
}

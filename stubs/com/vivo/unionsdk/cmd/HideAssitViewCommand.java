// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.HideAssitViewCommand (not in the sources): hides the float view.
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long delay, String method) {
        params.put("delay", String.valueOf(delay));
        params.put("method", method);
    }
}

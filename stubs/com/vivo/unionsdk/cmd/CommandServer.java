// Stand-in for the vendor union SDK's command server com.vivo.unionsdk.cmd.CommandServer (not in the sources):
// it lives in the vendor's service app, which is not part of this build, so no other package is registered with it.
package com.vivo.unionsdk.cmd;

import android.content.Context;

public class CommandServer {
    private static CommandServer instance;

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    /** App type of a package registered with the service app; -1, as no package is registered here. */
    public int getAppType(String packageName) {
        return -1;
    }
}

// Stand-in for the vendor union SDK's command channel com.vivo.unionsdk.cmd.CommandClient (not in the sources):
// commands go to the vendor's service app over its AIDL connection; with no connection they are logged and dropped.
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.service.LoginStrategy;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private LoginStrategy invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(LoginStrategy invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        if (invoker instanceof PluginServiceClient) {
            return ((PluginServiceClient) invoker).getExecuteServiceInstance();
        }
        return null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service == null || command == null) {
            LOG.w(TAG, "no service connection, command dropped: " + command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
        } catch (RemoteException e) {
            LOG.e(TAG, "command failed: " + command, e);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            LOG.e(TAG, "ability check failed: " + ability, e);
            return false;
        }
    }

    /** An answer of the service app; no answer handlers are registered in this build. */
    public void onReceiveServerCommand(int requestCode, String content, boolean fromServer) {
        LOG.w(TAG, "unhandled answer " + requestCode + ": " + content);
    }
}

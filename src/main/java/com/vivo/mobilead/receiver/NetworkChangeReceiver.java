/*
 * Reacts to broadcasts by checking whether the device has a network. On the first broadcast that
 * finds one, it asks AdManager to request its config and then retry pending tasks.
 */
package com.vivo.mobilead.receiver;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(StringDecoder2.decryptString(new byte[0], 4), StringDecoder.decryptString(new byte[0], 7));
        // After one successful pass, later broadcasts to this instance only log an error. A
        // network type of 0 leaves the flag false, so a later broadcast tries again.
        if (registered) {
            LogUtil.e(StringDecoder.decryptString(new byte[0], 105),
                    StringDecoder2.decryptString(new byte[0], 204));
        } else if (NetUtil.getNetworkType(AdManager2.getInstance().getContext()) != 0) {
            LogUtil.i(StringDecoder2.decryptString(new byte[0], 224),
                    StringDecoder2.decryptString(new byte[0], 165));
            registered = true;
            AdManager.getInstance().requestConfig();
            AdManager.getInstance().retryPendingTasks();
        }
    }
}

package com.receiver;

import app.assets.secure.FileOpener;
import app.notify.NotificationHelper;
import codec.strings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Click on a download notification (NotificationHelper): opens the file once its download has finished.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the url extra under the key NotificationHelper.buildNotification writes it with
        String url = intent.getStringExtra(StringDecoder.decryptString(new byte[]{}, 100));
        File file = NotificationHelper.getInstance(context).getDownloadedFile(url);
        if (file != null && file.exists()) {
            FileOpener.openFile(context, file);
        }
    }
}

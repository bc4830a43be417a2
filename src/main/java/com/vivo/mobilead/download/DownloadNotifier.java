/*
 * Shows one progress notification for a download through a single lazily created instance. init
 * must run first to supply the context and notification manager, and until then showProgress does
 * nothing. The first caller of showProgress becomes the owner, and calls from other owners are
 * ignored until cancel clears it. The channel and builder are built once and reused, so each later
 * call reposts the same notification under one id.
 */
package com.vivo.mobilead.download;

import strings.encrypted.runtime.decrypt.impl.StringDecryptor;
import strings.encrypted.runtime.decrypt.impl.TextDecryptor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.util.BitmapUtils;
import com.xd.fsnft.vivo.R;

public class DownloadNotifier {

    private String owner = "";
    private String iconUrl;
    private Bitmap largeIcon;
    private NotificationChannel channel;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Context context;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile DownloadNotifier instance;

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    private DownloadNotifier() {
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 62));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String owner) {
        if (notificationManager == null || context == null) {
            return;
        }

        // Only one download owns the notification until it is cancelled
        if (!TextUtils.isEmpty(this.owner) && !this.owner.equals(owner)) {
            return;
        }

        // A null owner is stored as is, and TextUtils.isEmpty treats it as empty, so a caller with
        // any owner can take over next.
        this.owner = owner;

        // Built once, and only on Android O or later, with lights, vibration and sound all turned
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel(StringDecryptor.decryptString(new byte[]{}, 88),
                    TextDecryptor.decryptString(new byte[]{}, 117), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(TextDecryptor.decryptString(new byte[]{}, 251));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        // Kept between calls, so later updates change only the title, the progress and, when
        // needed, the large icon.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecryptor.decryptString(new byte[]{}, 50));
            } else {
                builder = new Notification.Builder(context);
            }

            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            this.largeIcon = DiskCache.getInstance().getBitmap(this.iconUrl);
        }

        // With no bitmap held, the disk cache is tried again with the stored URL, then a bitmap
        // loaded from the context by name is used.
        if (largeIcon == null) {
            largeIcon = DiskCache.getInstance().getBitmap(this.iconUrl);

            if (largeIcon == null) {
                largeIcon = BitmapUtils.getBitmap(context, StringDecryptor.decryptString(new byte[]{}, 154));
            }

            builder.setLargeIcon(largeIcon);
        }

        if (builder != null) {
            if (notificationManager != null) {
                // Progress is cast to int, so 42.7 shows and draws as 42 against a maximum of 100.
                builder.setContentTitle(StringDecryptor.decryptString(new byte[]{}, 40) + (int) progress + TextDecryptor.decryptString(new byte[]{}, 188));
                builder.setProgress(100, (int) progress, false);
                // Id 11 is shared with cancel, which removes exactly this notification and frees
                // it for the next owner.
                notificationManager.notify(11, builder.build());
            }
        }

    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        owner = "";
    }
}

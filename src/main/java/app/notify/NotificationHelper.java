/*
 * Posts and updates per-download notifications keyed by a URL string. showNotification hashes the
 * URL into an int id and builds either a custom-layout or a standard builder. Both builders create
 * a silent per-id channel on Android O and later, plus a broadcast PendingIntent to
 * NotificationReceiver. showNotification then records the builder, layout and id in maps keyed by
 * the URL. updateProgress and notifyCompleted look those entries up to redraw the same
 * notification, and notifyCompleted also records the finished file for getDownloadedFile.
 * cancelByTag and cancelById remove the posted notification and its id entry.
 */
package app.notify;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.xd.fsnft.vivo.R;
import com.receiver.NotificationReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Shared instance created lazily by getInstance; later calls return it and ignore the context
     * they pass in.
     */
    public static NotificationHelper instance;
    public Context context;
    public NotificationManager notificationManager;
    /**
     * Maps each URL to its notification id stored as a decimal string, which is parsed back with
     * Integer.parseInt before each notify or cancel.
     */
    public HashMap<String, String> notificationIds;
    public HashMap<String, File> downloadedFiles;
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * Builder and custom layout last shown for each URL. contentViews holds null for standard
     * notifications, which sends updateProgress and notifyCompleted down their builder-progress
     * path.
     */
    public HashMap<String, RemoteViews> contentViews;
    /**
     * Most recently built builder, notification and layout. buildCustomNotification writes
     * remoteViews as a side effect, and showNotification copies these fields into the per-URL
     * maps.
     */
    public NotificationCompat.Builder builder;
    public Notification notification;
    public RemoteViews remoteViews;
    public int iconRes = R.drawable.egr;

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }


    public NotificationHelper(Context context) {
        // The manager is fetched from the system service named by a decoded string; all four maps
        // start empty.
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 4));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.downloadedFiles = new HashMap<>();
        this.builders = new HashMap<>();
        this.contentViews = new HashMap<>();
    }


    /**
     * Fills the custom layout's icon, title and message views and keeps that layout in
     * remoteViews. It returns an ongoing, low-priority builder that uses the layout as its content
     * view.
     */
    public final NotificationCompat.Builder buildCustomNotification(Context context, int notificationId, String title, String message, String url, int smallIcon, int notifyType) {
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        this.remoteViews.setImageViewResource(R.id.fvz, smallIcon);
        this.remoteViews.setTextViewText(R.id.ksv, title);
        this.remoteViews.setTextViewText(R.id.pgo, message);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder.decryptString(new byte[]{}, 83));
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 247), notifyType);
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 8), notificationId);
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 224), url);
        // The notification id doubles as the request code, so each id gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel per notification id, named by the title, at minimum importance with
            // sound and vibration turned off.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId)).setContentTitle(title).setContentText(message).setSmallIcon(smallIcon).setWhen(System.currentTimeMillis()).setChannelId(String.valueOf(notificationId)).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon)).setContentIntent(broadcast).setPriority(NotificationCompat.PRIORITY_LOW).setCustomContentView(this.remoteViews).setContent(this.remoteViews).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setOngoing(true).setAutoCancel(true);
    }

    public File getDownloadedFile(String url) {
        return this.downloadedFiles.get(url);
    }

    /**
     * Uses the same intent and channel setup as buildCustomNotification but no custom layout, so
     * progress is drawn by the builder's own progress bar. Alerting only once keeps repeated
     * progress updates silent.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notificationId, String title, String message, String url, int smallIcon, int notifyType) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder2.decryptString(new byte[]{}, 124));
        intent.putExtra(StringDecoder2.decryptString(new byte[]{}, 37), notifyType);
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 23), notificationId);
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 100), url);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(broadcast)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * Redraws the notification for url at progress out of 100, and does nothing if no builder was
     * stored for it. With a custom layout, the progress bar replaces the message view. Otherwise
     * the content text shows the number plus a decoded suffix, and is swapped for a decoded
     * finished text once progress reaches 100.
     */
    public void updateProgress(int progress, String url) {
        String notificationId;
        if (this.notificationManager != null) {
            NotificationCompat.Builder currentBuilder = this.builders.get(url);
            if (currentBuilder != null) {
                RemoteViews views = this.contentViews.get(url);
                if (views != null) {
                    views.setViewVisibility(R.id.b1z, View.VISIBLE);
                    views.setViewVisibility(R.id.pgo, View.GONE);
                    views.setProgressBar(R.id.b1z, 100, progress, false);
                } else {
                    currentBuilder.setContentText(progress + StringDecoder2.decryptString(new byte[]{}, 62));
                    currentBuilder.setProgress(100, progress, false);
                    if (progress >= 100) {
                        currentBuilder.setContentText(StringDecoder2.decryptString(new byte[]{}, 23));
                    }
                }
                // Only re-posts when an id is recorded, so after cancelByTag removes the id the
                // update is built but not shown.
                notificationId = this.notificationIds.get(url);
                if (!TextUtils.isEmpty(notificationId)) {
                    this.notificationManager.notify(Integer.parseInt(notificationId), currentBuilder.build());
                }
            }
        }
    }


    /**
     * Converts the hash of the tag's bytes, taken in the platform default charset, to an int.
     * Because hashBytes keeps its result below 2^28, the id is never negative. For example, tag
     * "AB" gives 1106.
     */
    public final int toNotificationId(String tag) {
        return (int) hashBytes(tag.getBytes());
    }

    /**
     * Cancels the posted notification, forgets its id and drops any recorded file for the tag. The
     * file entry is removed even when no id was stored.
     */
    public void cancelByTag(String tag) {
        if (this.notificationManager != null) {
            String notificationId = this.notificationIds.get(tag);
            if (!TextUtils.isEmpty(notificationId)) {
                this.notificationManager.cancel(Integer.parseInt(notificationId));
                this.notificationIds.remove(tag);
            }

            this.downloadedFiles.remove(tag);
        }
    }

    /**
     * Marks the download for url as finished. A custom layout hides the bar and sets a decoded
     * title; a standard builder shows a full bar and decoded text. The id falls back to a decoded
     * default string unless one is stored for url. The file is recorded for getDownloadedFile only
     * when a builder exists.
     */
    public void notifyCompleted(File file, String url) {
        String notificationId;
        if (this.notificationManager != null) {
            NotificationCompat.Builder currentBuilder = this.builders.get(url);
            if (currentBuilder != null) {
                RemoteViews views = this.contentViews.get(url);
                if (views != null) {
                    views.setViewVisibility(R.id.b1z, View.GONE);
                    views.setTextViewText(R.id.ksv, StringDecoder2.decryptString(new byte[]{}, 143));
                    views.setViewVisibility(R.id.pgo, View.VISIBLE);
                    views.setProgressBar(R.id.b1z, 100, 100, false);
                } else {
                    currentBuilder.setContentText(StringDecoder2.decryptString(new byte[]{}, 179));
                    currentBuilder.setProgress(100, 100, false);
                }
                notificationId = StringDecoder2.decryptString(new byte[]{}, 150);

                if (this.notificationIds != null && !TextUtils.isEmpty(url) && this.notificationIds.containsKey(url)) {
                    notificationId = this.notificationIds.get(url);
                }
                if (!TextUtils.isEmpty(notificationId)) {
                    this.notificationManager.notify(Integer.parseInt(notificationId), currentBuilder.build());
                }
                this.downloadedFiles.put(url, file);
            }
        }
    }

    /**
     * Ignores a null or empty url. Style 2 selects the custom layout. Other styles except 3 use
     * the standard builder and clear remoteViews, so contentViews records null for this url.
     */
    public void showNotification(String title, String message, String url, int notifyType, int style) {
        if (!TextUtils.isEmpty(url)) {
            int notificationId = toNotificationId(url);

            NotificationCompat.Builder newBuilder;
            if (style == 2) {
                newBuilder = buildCustomNotification(this.context, notificationId, title, message, url, this.iconRes, notifyType);
                this.builder = newBuilder;
            } else if(style != 3) {
                newBuilder = buildNotification(this.context, notificationId, title, message, url, this.iconRes, notifyType);
                this.builder = newBuilder;
                this.remoteViews = null;
            }
            this.builders.put(url, this.builder);
            this.contentViews.put(url, this.remoteViews);

            this.notification = this.builder.build();
            // Cancelling before recording the id matters: cancelById removes a matching id value
            // from the map, so the reverse order would delete the entry just added. It also clears
            // an older notification whose URL hashed to the same id.
            cancelById(notificationId);
            this.notificationIds.put(url, String.valueOf(notificationId));
            this.notificationManager.notify(notificationId, this.notification);
        }
    }

    // ELF-style rolling hash of the bytes, used to derive notification ids
    public long hashBytes(byte[] bytes) {
        int length = bytes.length;
        long hash = 0;

        int i = 0;
        while (i < length) {
            // Shifts in each byte as an unsigned value 0 to 255, four bits at a time. For example,
            // bytes 65 and 66 give 65, then 65*16+66 = 1106.
            hash = (hash << 4) + (bytes[i] & 0xFF);
            // The mask keeps bits 28 and above. Folding them down to bits 4 to 8 and then XORing
            // them out clears them, so the hash stays below 2^28 after every byte.
            long high = -268435456 & hash;
            if (high != 0L) {
                hash = (hash ^ high >> 24) ^ high;
            }

            ++i;
        }

        // An empty array returns 0.
        return hash;
    }

    /**
     * Cancels any notification with this id and removes one URL entry whose stored id matches. The
     * builder, layout and file entries for that URL stay in place.
     */
    public void cancelById(int notificationId) {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(notificationId);
            this.notificationIds.values().remove(String.valueOf(notificationId));
        }
    }

}

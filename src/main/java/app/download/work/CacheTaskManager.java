package app.download.work;

import app.assets.secure.Logger;
import app.assets.secure.PrefsStore2;
import app.notify.NotificationHelper;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheTaskManager {

    public static CacheTaskManager instance;
    public Context appContext;
    public HashMap<Long, TaskRequest> tasks;
    public HashMap<String, Boolean> resumeFlags;
    public HashMap<String, Boolean> notifyFlags;
    public HashMap<Long, TaskListener> listeners;

    public static CacheTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheTaskManager(context);
        }
        return instance;
    }

    public CacheTaskManager(Context context) {
        this.appContext = context;
        this.tasks = new HashMap<>();
        this.resumeFlags = new HashMap<>();
        this.notifyFlags = new HashMap<>();
        this.listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public final String getCacheRoot(@NonNull Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return new StringBuilder((externalCacheDir != null)
                ? externalCacheDir.getPath()
                : context.getCacheDir().getPath()).append(ByteArrayDecoder.decode(new byte[]{}, 230)).toString();
    }

    public void setListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    public void cancel(String url) {
        try {
            long uniqueChecksum = 0;
            if (tasks != null) {
                for (long hash : tasks.keySet()) {
                    String storedUrl = TaskRequest.getUrl(tasks.get(hash));
                    if (!TextUtils.isEmpty(storedUrl) && url.equals(storedUrl)) {
                        uniqueChecksum = hash;
                        break;
                    }
                }
            }
            if (notifyFlags != null && notifyFlags.containsKey(url) && notifyFlags.get(url)) {
                NotificationHelper.getInstance(appContext).cancelByTag(url);
            }
            WorkManager.getInstance(appContext)
                    .cancelAllWorkByTag(String.valueOf(uniqueChecksum));
            if (listeners != null && listeners.containsKey(uniqueChecksum)) {
                listeners.remove(uniqueChecksum);
            }
            if (tasks != null && tasks.containsKey(uniqueChecksum)) {
                tasks.remove(uniqueChecksum);
            }
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                resumeFlags.remove(url);
            }
            if (notifyFlags != null && notifyFlags.containsKey(url)) {
                notifyFlags.remove(url);
            }
        } catch (IllegalArgumentException iae) {
            // WorkManager rejects the cancellation; nothing left to clean up
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    public interface TaskListener {
        void onEvent(TaskEvent event);
    }

    public final void cancelTask(long checksum) {
        WorkManager.getInstance(appContext)
                .cancelAllWorkByTag(String.valueOf(checksum));
        if (listeners != null && listeners.containsKey(checksum)) {
            listeners.remove(checksum);
        }
    }

    public long enqueue(TaskRequest taskRequest) {
        long uniqueChecksum = 0;
        if (taskRequest != null) {
            String url = TaskRequest.getUrl(taskRequest);
            resumeFlags.put(url, TaskRequest.isResumable(taskRequest));
            notifyFlags.put(url, TaskRequest.isNotify(taskRequest));
            if (TextUtils.isEmpty(TaskRequest.getFileName(taskRequest))) {
                taskRequest.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            uniqueChecksum = enqueueInternal(taskRequest);
        }
        return uniqueChecksum;
    }

    public final long enqueueInternal(TaskRequest taskRequest) {
        String fileName = TaskRequest.getFileName(taskRequest);
        String directory = TaskRequest.getDirectory(taskRequest);
        String url = TaskRequest.getUrl(taskRequest);
        String docName = (url.indexOf(StringDecoder2.decode(new byte[]{}, 45)) != -1)
                ? url.substring(url.lastIndexOf(StringDecoder2.decode(new byte[]{}, 213)) + 1)
                : "";
        if (docName.contains(StringDecoder2.decode(new byte[]{}, 198))) {
            docName = docName.replaceAll(StringDecoder2.decode(new byte[]{}, 0), "");
        }
        Logger.logWarning(ByteArrayDecoder.decode(new byte[]{}, 62), ByteArrayDecoder.decode(new byte[]{}, 192) + docName);
        File saveTarget = null;
        if (!TextUtils.isEmpty(directory)) {
            saveTarget = new File(directory, docName);
        } else {
            saveTarget = new File(getCacheRoot(appContext), docName);
        }
        if (!saveTarget.getParentFile().exists()) {
            saveTarget.getParentFile().mkdirs();
        }
        byte[] bBuffer = url.getBytes();
        long uniqueChecksum = (int) ((~0) & NotificationHelper.getInstance(appContext).hashBytes(bBuffer));
        if (tasks.containsKey(uniqueChecksum)) {
            cancelTask(uniqueChecksum);
        }
        tasks.put(uniqueChecksum, taskRequest);
        Data data = new Data.Builder()
                .putString(ByteArrayDecoder.decode(new byte[]{}, 77), url)
                .putString(StringDecoder2.decode(new byte[]{}, 204), saveTarget.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 245), uniqueChecksum)
                .putBoolean(ByteArrayDecoder.decode(new byte[]{}, 178), TaskRequest.isNotify(taskRequest))
                .putInt(ByteArrayDecoder.decode(new byte[]{}, 0), TaskRequest.getThreadCount(taskRequest))
                .putInt(ByteArrayDecoder.decode(new byte[]{}, 137), TaskRequest.getRetries(taskRequest))
                .putBoolean(ByteArrayDecoder.decode(new byte[]{}, 123), TaskRequest.isResumable(taskRequest))
                .putString(ByteArrayDecoder.decode(new byte[]{}, 87), fileName)
                .putString(ByteArrayDecoder.decode(new byte[]{}, 91), TaskRequest.getExtension(taskRequest))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(uniqueChecksum))
                .setInputData(data)
                .build();
        WorkManager.getInstance(appContext)
                .enqueueUniqueWork(String.valueOf(uniqueChecksum),
                        ExistingWorkPolicy.KEEP,
                        request);
        PrefsStore2.putString(ByteArrayDecoder.decode(new byte[]{}, 107), ByteArrayDecoder.decode(new byte[]{}, 173),
                String.valueOf(uniqueChecksum));
        return uniqueChecksum;
    }

    public static class TaskRequest {

        public String url;
        public String fileName;
        public String directory;
        public String extension;
        public boolean resumable;
        public int threadCount;
        public int retries;
        public boolean notify;

        public TaskRequest(String url) {
            this.directory = "";
            this.extension = "";
            this.threadCount = 1;
            this.retries = 1;
            this.url = url;
        }

        public static String getFileName(TaskRequest request) {
            return request.fileName;
        }

        public static int getThreadCount(TaskRequest request) {
            return request.threadCount;
        }

        public static boolean isNotify(TaskRequest request) {
            return request.notify;
        }

        public static int getRetries(TaskRequest request) {
            return request.retries;
        }

        public static boolean isResumable(TaskRequest request) {
            return request.resumable;
        }

        public static String getDirectory(TaskRequest request) {
            return request.directory;
        }

        public static String getExtension(TaskRequest request) {
            return request.extension;
        }

        public static String getUrl(TaskRequest request) {
            return request.url;
        }

        public TaskRequest setNotify(boolean notify) {
            this.notify = notify;
            return this;
        }

        public TaskRequest setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        public TaskRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskRequest setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public TaskRequest setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskRequest setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }
    }

}

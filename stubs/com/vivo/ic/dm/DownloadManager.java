// Stand-in for the vendor download library's com.vivo.ic.dm.DownloadManager (not in the sources): started once with a DownloadConfig;
// keeps the download records, fetches each over HTTP into the config's folder (start, pause, resume, cancel) and tells its
// listeners of status changes and progress.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.dm.network.ConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadInfo> downloads = new ArrayList<>();
    private volatile DownloadConfig config;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    // The records whose URI is one of selectionArgs (all records when no argument is given).
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (selectionArgs == null || selectionArgs.length == 0) {
                result.add(info);
                continue;
            }
            for (String arg : selectionArgs) {
                if (arg != null && arg.equals(info.getUri())) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }

    public synchronized void pause(long id) {
        for (DownloadInfo info : downloads) {
            if (info.getId() == id && !Downloads.Impl.isStatusSuccess(info.getStatus())) {
                info.setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
                info.setLastMod(System.currentTimeMillis());
            }
        }
    }

    public synchronized void cancel(long id) {
        Iterator<DownloadInfo> iterator = downloads.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
            }
        }
    }

    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    // Record ids, unique across runs like the rows of a download table.
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private ExecutorService workers;

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Adds a record for the values' URI (Downloads.Column) and starts fetching it; returns the record's id.
    public long start(ContentValues values) {
        DownloadInfo info = new DownloadInfo();
        info.setId(nextId.incrementAndGet());
        info.setUri(values.getAsString(Downloads.Column.URI));
        info.setTitle(values.getAsString(Downloads.Column.TITLE));
        info.setHint(values.getAsString(Downloads.Column.FILE_NAME_HINT));
        info.setStatus(Downloads.Impl.STATUS_PENDING);
        info.setLastMod(System.currentTimeMillis());
        synchronized (this) {
            downloads.add(info);
        }
        notifyStatus(info);
        submit(info);
        return info.getId();
    }

    // Fetches a paused record again, from the bytes it already has.
    public void resume(long id) {
        DownloadInfo resumed = null;
        synchronized (this) {
            for (DownloadInfo info : downloads) {
                if (info.getId() == id && Downloads.Impl.isStatusPause(info.getStatus())) {
                    info.setStatus(Downloads.Impl.STATUS_PENDING);
                    info.setLastMod(System.currentTimeMillis());
                    resumed = info;
                }
            }
        }
        if (resumed != null) {
            notifyStatus(resumed);
            submit(resumed);
        }
    }

    private synchronized void submit(final DownloadInfo info) {
        if (workers == null) {
            workers = Executors.newFixedThreadPool(config == null ? 1 : Math.max(1, config.getConcurrentNum()));
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                fetch(info);
            }
        });
    }

    private synchronized boolean isActive(DownloadInfo info) {
        return downloads.contains(info) && info.getStatus() == Downloads.Impl.STATUS_RUNNING;
    }

    // Moves a record that is still kept and still running (or pending) to the given status.
    private boolean moveTo(DownloadInfo info, int status) {
        synchronized (this) {
            if (!downloads.contains(info) || Downloads.Impl.isStatusPause(info.getStatus())) {
                return false;
            }
            info.setStatus(status);
            info.setLastMod(System.currentTimeMillis());
        }
        notifyStatus(info);
        return true;
    }

    private void fetch(DownloadInfo info) {
        if (config == null || TextUtils.isEmpty(info.getUri())) {
            moveTo(info, config == null ? Downloads.Impl.STATUS_UNKNOWN_ERROR : Downloads.Impl.STATUS_BAD_REQUEST);
            return;
        }
        if (!moveTo(info, Downloads.Impl.STATUS_RUNNING)) {
            notifyIfPaused(info);
            return;
        }
        File file = TextUtils.isEmpty(info.getFileName()) ? new File(config.getDownloadDir(), fileNameOf(info)) : new File(info.getFileName());
        info.setFileName(file.getPath());
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                moveTo(info, Downloads.Impl.STATUS_FILE_ERROR);
                return;
            }
            long have = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.getUri()), null, 1);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                moveTo(info, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_UNKNOWN_ERROR);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? have : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : current + length;
            info.setTotalBytes(total);
            info.setCurrentBytes(current);
            long gap = config.getDownloadProgressGapMs();
            long lastNotified = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isActive(info)) {
                        notifyIfPaused(info);
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    info.setCurrentBytes(current);
                    long now = System.currentTimeMillis();
                    if (now - lastNotified >= gap) {
                        lastNotified = now;
                        notifySize(info, current, total);
                    }
                }
            }
            notifySize(info, current, total < 0 ? current : total);
            moveTo(info, Downloads.Impl.STATUS_SUCCESS);
        } catch (Exception e) {
            moveTo(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // A worker that stops at a pause tells the listeners (pause itself only marks the record).
    private void notifyIfPaused(DownloadInfo info) {
        boolean paused;
        synchronized (this) {
            paused = downloads.contains(info) && Downloads.Impl.isStatusPause(info.getStatus());
        }
        if (paused) {
            notifyStatus(info);
        }
    }

    // The hint, else the last segment of the URI's path, else a name from the record's id (a name only: no folders).
    private static String fileNameOf(DownloadInfo info) {
        String name = info.getHint();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(info.getUri()).getLastPathSegment();
        }
        name = name == null ? null : new File(name).getName();
        return TextUtils.isEmpty(name) ? "download-" + info.getId() : name;
    }

    private void notifyStatus(DownloadInfo info) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStatusChanged(info, info.getStatus());
        }
    }

    private void notifySize(DownloadInfo info, long current, long total) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadSizeChange(info, current, total);
        }
    }
}

/*
 * Runs one HTTP file download as a WorkManager job that can resume from a partly written file.
 * startWork wraps startDownload in a future. startDownload reads its settings from the worker's
 * input data and passes them to downloadFile, with a callback that completes that future.
 * downloadFile measures any existing file and requests the rest. In OkHttp's response thread it
 * writes the body at the right offset, posts TaskEvents on the EventBus and updates an optional
 * notification. downloadCall, accessFile, downloadedBytes and lastProgress are shared across these
 * steps, and onStopped uses downloadCall to cancel the request.
 */
package app.download.work;

import app.notify.NotificationHelper;
import app.assets.secure.FileOpener;
import app.assets.secure.Logger;
import app.assets.secure.PrefsStore2;
import app.protect.strings.codec.impl.StringDecoder;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DownloadWorker extends ListenableWorker {
    /**
     * Set only when the request is enqueued, so a stop that arrives before then finds null and
     * cancels nothing.
     */
    public Call downloadCall;
    //上次通知的下载进度
    public int lastProgress;
    //已下载的字节数
    public long downloadedBytes;
    /**
     * Opened either before the request, when a file already exists, or inside onResponse; closed
     * in onResponse's finally block.
     */
    public RandomAccessFile accessFile;
    public OkHttpClient okHttpClient;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        ((StringDecoder) null).decode(new byte[]{}, 5);
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        // getFuture runs startDownload at once with a completer, and the returned future finishes
        // only when the callback calls set or setException.
        return CallbackToFutureAdapter.getFuture(this::startDownload);
    }

    private Object startDownload(final CallbackToFutureAdapter.Completer<Result> completer) {
        // Bridges OkHttp results to the completer. Failure can be reported more than once, for
        // example by the open step and then by the request, but a completer keeps only the first
        // result it is given.
        final Callback callback = new Callback() {
            @Override
            public void onFailure(final Call call1, final IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(final Call call1, final Response response) {
                completer.set(Result.success());
            }
        };
        final Data inputData = getInputData();
        // Keys are decoded at runtime. The defaults are false for notify, 1 for icon and
        // notification id, -1 for contentId and true for opening the file.
        final String token     = inputData.getString(ByteArrayDecoder.decode(new byte[]{}, 77));
        final String downUrl   = inputData.getString(StringDecoder2.decode(new byte[]{}, 204));
        final boolean isNotify = inputData.getBoolean(ByteArrayDecoder.decode(new byte[]{}, 178), false);
        final int iconResource = inputData.getInt(((StringDecoder2) null).decryptString(new byte[]{}, 46), 1);
        final int notifiId     = inputData.getInt(((StringDecoder) null).decode(new byte[]{}, 243), 1);

        final long   contentId = inputData.getLong(StringDecoder2.decode(new byte[]{}, 245), -1);
        final boolean OpenFile = inputData.getBoolean(((StringDecoder) null).decode(new byte[]{},217), true);
        final String parentDir = inputData.getString(((StringDecoder) null).decode(new byte[]{}, 228));
        final String fileName  = inputData.getString(ByteArrayDecoder.decode(new byte[]{}, 87));

        // Arguments bind by position: downUrl fills parentDir, contentId becomes TaskId, and the
        // input's parentDir and fileName become title and text.
        this.downloadFile(token,downUrl,contentId,parentDir,fileName,isNotify,OpenFile,iconResource,notifiId,callback);
        // CallbackToFutureAdapter uses this return value only as a label in the future's toString.
        return callback;
    }

    public void postProgress(final TaskEvent event) {
        // Posted from the calling thread, which for progress and result events is OkHttp's
        // callback thread, not the main thread.
        EventBus.getDefault().post(event);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        Logger.d(((StringDecoder2) null).decryptString(new byte[]{}, 37),
                ((StringDecoder) null).decode(new byte[]{}, 125));
        // Cancelling makes a pending call, or a read already in progress, fail with an
        // IOException. That reaches the failure paths below and completes the future
        // exceptionally.
        if (this.downloadCall != null) {
            this.downloadCall.cancel();
        }
    }

    public void downloadFile(final String token,
                             final String parentDir,
                             final long TaskId,
                             final String title,
                             final String text,
                             final boolean isNotify,
                             final boolean OpenFile,
                             final int fileIcon,
                             final int ntfId,
                             final Callback callback) {

        // The target path is the parentDir string with a decoded suffix appended. No separator is
        // added here.
        final File file = new File(parentDir+((StringDecoder) null).decode(new byte[]{},102));
        Logger.d(((StringDecoder) null).decode(new byte[]{},51),((StringDecoder) null).decode(new byte[]{},61)+file.getPath());
        // Resume detection: the length of an existing regular file becomes the start offset, while
        // a missing path or a directory starts from 0.
        if (file.exists() && !file.isDirectory()) {
            //读到的文件
             try {
                 this.accessFile = new RandomAccessFile(file,
                         ((StringDecoder) null).decode(new byte[]{},241));
                 this.downloadedBytes = this.accessFile.length();
             } catch (final FileNotFoundException e) {
                 // The error fails the callback, but the method still goes on to send the request,
                 // with downloadedBytes left at its prior value, which is 0 on a fresh worker.
                 callback.onFailure(null, e);
             } catch (final IOException e2) {
                 callback.onFailure(null, e2);
             }
        } else {
            this.downloadedBytes = 0;
        }
        Logger.i(((StringDecoder2) null).decryptString(new byte[]{},244), ((StringDecoder) null).decode(new byte[]{},33)+ this.downloadedBytes);
        this.okHttpClient = new OkHttpClient();
        // The URL is the token argument. The header value embeds downloadedBytes so the server can
        // send just the remainder, which is answered with status 206.
        final Request request = new Request.Builder().url(token)
                .header(((StringDecoder) null).decode(new byte[]{},83), ((StringDecoder2) null).decryptString(new byte[]{},29)+this.downloadedBytes+
                        ((StringDecoder2) null).decryptString(new byte[]{},180)).build();
        (this.downloadCall = this.okHttpClient.newCall(request)).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull final Call call, @NotNull final IOException e) {
                // Event code 3 is posted on every failure path, with TaskId cast to int in the
                // progress slot and the error message attached.
                DownloadWorker.this.postProgress(new TaskEvent(TaskId, 3, (int) TaskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NotNull final Call call, @NotNull final Response response) {
                int len = 0;
                final int c = response.code();
                    Logger.d(((StringDecoder) null).decode(new byte[]{},173),
                            ((StringDecoder2) null).decryptString(new byte[]{},238) + c);
                InputStream is = null;
                // Only 200 and 206 are treated as a body to save. Every other status becomes a
                // failure in the else branch.
                if (c == 206 || c == 200) {
                    final byte[] buf = new byte[2048];

                    try {

                        final long contentLength = response.body().contentLength();
                        Logger.d(((StringDecoder2) null).decryptString(new byte[]{},143),((StringDecoder2) null).decryptString(new byte[]{},163)+ contentLength);
                        DownloadWorker.this.saveDownloadRecord(isNotify, title, text, fileIcon, ntfId, token);
                        final float f = contentLength;
                        // Progress already on disk, for example 1000 bytes existing plus a
                        // contentLength of 3000 gives 1000 / 4000 * 100 = 25 for the start event
                        // with code 0.
                        final int startProgress = (int)(1.0f * DownloadWorker.this.downloadedBytes / (f + DownloadWorker.this.downloadedBytes) * 100.0f);
                        //发送开始事件
                        DownloadWorker.this.postProgress(new TaskEvent(TaskId, 0, startProgress, DownloadWorker.this.downloadedBytes));
                        is = response.body().byteStream();
                        // Opened here only when the earlier existing-file branch did not open it.
                        if (DownloadWorker.this.accessFile == null) {
                            DownloadWorker.this.accessFile = new RandomAccessFile(file,
                                    ((StringDecoder) null).decode(new byte[]{},104));
                        }
                        //已经下载的总字节数
                        long downloaded = (c == 200) ? 0 : DownloadWorker.this.downloadedBytes;
                        //文件总字节数
                        final long totalBytes = contentLength + downloaded;
                        // A 200 means the server sent the whole file, so writing restarts at
                        // offset 0 over the old bytes. A 206 continues at downloadedBytes. With
                        // the example above, totalBytes is 1000 + 3000 = 4000.
                        DownloadWorker.this.accessFile.seek(downloaded);
                        while ((len = is.read(buf)) != -1) {
                            downloaded += len;
                            DownloadWorker.this.accessFile.write(buf, 0, len);
                            // For example, after 2000 of the 4000 bytes, progress is (int)(2000 /
                            // 4000 * 100) = 50.
                            final int progress = (int)(downloaded * 1.0f / totalBytes * 100.0f);
                            // lastProgress starts at 0, so 0% is never reported, and at most one
                            // event is sent per percent gained. The field is not reset in this
                            // class, so it keeps its value for the life of the worker instance.
                            if (progress <= DownloadWorker.this.lastProgress) {
                                continue;
                            }
                            DownloadWorker.this.lastProgress = progress;
                            // After the seek and the writes, the pointer equals the bytes stored
                            // from the start of the file, and it is sent with progress event code
                            // 1.
                            final long filePointer = DownloadWorker.this.accessFile.getFilePointer();
                            Logger.d(((StringDecoder) null).decode(new byte[]{},231),((StringDecoder) null).decode(new byte[]{},219)+ progress);
                            Logger.d(((StringDecoder2) null).decryptString(new byte[]{},20),((StringDecoder2) null).decryptString(new byte[]{},116)+ filePointer);
                            DownloadWorker.this.saveProgress(progress, token, isNotify);
                            DownloadWorker.this.postProgress(new TaskEvent(TaskId, 1, progress, filePointer));
                        }
                        // Runs only after the stream reports end of data. Then the completion
                        // event with code 2 is posted, and only then is success reported.
                        DownloadWorker.this.completeDownload(file.getPath(), token, isNotify,OpenFile);
                        DownloadWorker.this.postProgress(new TaskEvent(TaskId, 2, file.getPath()));
                        //成功回调
                        callback.onResponse(call, response);
                    } catch (IOException e2) {
                        DownloadWorker.this.postProgress(new TaskEvent(TaskId, 3, (int)TaskId, e2.getMessage()));
                        callback.onFailure(call, e2);
                    } finally {
                        // Both resources are closed whether writing succeeded or not. Close errors
                        // are swallowed so they cannot replace a result already delivered.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (DownloadWorker.this.accessFile != null) {
                                DownloadWorker.this.accessFile.close();
                            }
                        } catch (final IOException ex) {
                        }
                    }
                } else {
                    final ResponseBody responseBody = response.body();
                    if (null != responseBody) {
                        Logger.d(((StringDecoder2) null).decryptString(new byte[]{},64),((StringDecoder) null).decode(new byte[]{},63)+responseBody.toString());
                    }
                    // The HTTP status message becomes the exception text. The body is only logged
                    // via toString, not read.
                    final IOException ex2 = new IOException(response.message());
                    DownloadWorker.this.postProgress(new TaskEvent(TaskId,3,(int) TaskId,ex2.getMessage()));
                    callback.onFailure(call, ex2);
                }
            }
        });
    }

    /**
     * Only shows the initial notification, and only when isNotify is set. It is called once per
     * saved response, before any bytes are written.
     */
    public final void saveDownloadRecord(final boolean isNotify,
                                    final String title,
                                    final String Text,
                                    final int fileIcon,
                                    final int ntfId,
                                    final String token) {
        if (isNotify){
            NotificationHelper.getInstance(getApplicationContext()).showNotification(title,Text,token,fileIcon,ntfId);
        }
    }

    /**
     * Forwards the percent to the notification for this token. It is called only when the percent
     * has risen, so updates are already throttled.
     */
    public final void saveProgress(final int Progress,
                              final String token,
                              final boolean isNotify) {
        if (isNotify){
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(Progress,token);
        }
    }

    /**
     * Runs only after the full body was written. It notifies, records the path and then optionally
     * opens the file, in that order.
     */
    public final void completeDownload(final String file,
                                  final String token,
                                  final boolean isNotify,
                                  final boolean OpenFile) {
        //保存下载记录
        final File file1 = new File(file);
        if (isNotify){
            NotificationHelper.getInstance(getApplicationContext()).notifyCompleted(file1, token);
        }
        // The path is recorded under a decoded key together with the token whether or not
        // notifications are on.
        PrefsStore2.putString(((StringDecoder) null).decode(new byte[]{},247), token, file);
        if (OpenFile){
            // Opening comes last, so a failure here cannot stop the record above from being
            // stored.
            FileOpener.openFile(getApplicationContext(), file1);
        }
    }

}

/*
 * Drives the update dialog's download button through one download. A first click disables the
 * button, enqueues a request for the info's URL with CacheTaskManager and listens by the id it
 * returns. Progress events fill the bar and the button text. Completion stores the file path in
 * the button's tag and marks the info downloaded, so a later click opens the file at that tag
 * path.
 */
package app.update.dialog;

import app.assets.secure.FileOpener;
import app.assets.secure.Logger;
import app.download.work.CacheTaskManager;
import app.download.work.TaskEvent;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * The update dialog's download button: downloads the new version through the app's download job, showing the
 * progress on the bar and the button; once the file is there (the button's tag holds its path) it opens it.
 */
public class DownloadButtonListener implements View.OnClickListener {
    private static final String TAG = "UpdateDownload";
    public final UpdateDialogTask task;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    public final int level;

    public DownloadButtonListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int level) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // Checked first so that a finished download is opened instead of fetched again; the path
        // comes from the tag set at status 2.
        if (task.info.isDownloaded()) {
            FileOpener.openFile(task.activity, new File((String) button.getTag()));
            return;
        }
        // The button stays disabled while the download runs, so a second tap can't enqueue another
        // one; only statuses 2 and 3 turn it back on.
        button.setEnabled(false);
        CacheTaskManager downloads = CacheTaskManager.getInstance(task.activity.getApplicationContext());
        long id = downloads.enqueue(new CacheTaskManager.TaskRequest(task.info.getDownloadUrl())
                .setResumable(task.info.isResumable()));
        downloads.setListener(id, new CacheTaskManager.TaskListener() {
            @Override
            public void onEvent(TaskEvent event) {
                switch (event.getStatus()) {
                    case 0:
                    case 1:
                        // The event's total serves as a percentage: a total of 42 sets the bar to
                        // 42 and the text to "42%".
                        progressBar.setProgress(event.getTotal());
                        button.setText(event.getTotal() + "%");
                        break;
                    case 2:
                        // the download job opens the file itself when it is done
                        progressBar.setProgress(100);
                        button.setText("100%");
                        button.setTag(event.getPath());
                        task.info.setDownloaded(true);
                        button.setEnabled(true);
                        break;
                    case 3:
                        Logger.logWarning(TAG, "update download failed: " + event.getPath());
                        button.setEnabled(true);
                        break;
                }
            }
        });
    }
}

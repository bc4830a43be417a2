package app.update.dialog;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The forced update dialog's download button: downloads and opens the new version like the optional one; the
 * dialog stays up, as the game can't go on without the update.
 */
public class ForcedDownloadButtonListener extends DownloadButtonListener {
    public final Dialog dialog;

    public ForcedDownloadButtonListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar progressBar, int level) {
        super(task, button, null, progressBar, level);
        this.dialog = dialog;
    }
}

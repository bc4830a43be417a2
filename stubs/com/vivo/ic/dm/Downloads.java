// Stand-in for the vendor download library's com.vivo.ic.dm.Downloads (not in the sources): the download table's URI and the status-code groups (the numbering of Android's download provider).
package com.vivo.ic.dm;

import android.net.Uri;

public final class Downloads {

    // The columns of a download record that DownloadManager.start reads from its ContentValues.
    public static final class Column {
        public static final String URI = "uri";
        public static final String TITLE = "title";
        public static final String FILE_NAME_HINT = "hint";
    }

    public static final class Impl {

        public static final Uri CONTENT_URI = Uri.parse("content://" + Downloads.class.getName() + "/downloads");

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_BAD_REQUEST = 400;
        public static final int STATUS_UNKNOWN_ERROR = 491;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}

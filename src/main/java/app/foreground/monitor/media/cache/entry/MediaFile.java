package app.foreground.monitor.media.cache.entry;

import java.io.File;

/** A cached media file with its cache key. */
public class MediaFile {

    private final File file;
    private final String key;

    private MediaFile(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static MediaFile open(File file, String key) {
        return new MediaFile(file, key);
    }
}

package app.foreground.monitor.media.cache.entry.check;

import app.foreground.monitor.ImageDecoder;

/** Whether a cached media file is of a format ImageDecoder decodes as a media entry: GIF or AVIF. */
public class FormatChecker {

    public static boolean isSupported(java.io.File file) {
        return ImageDecoder.isGif(file) || ImageDecoder.isAvif(file);
    }
}

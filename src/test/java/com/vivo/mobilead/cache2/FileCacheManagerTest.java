package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.download.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {

    // The download-file index as the downloader starts it: a committed download is found by its URL and size (within
    // 10 KB), not by another URL or size. The index file's and the cached files' names are hidden strings, so their
    // paths are the cache directory itself: the index is not written to disk and the file check looks at that
    // directory; this test checks the index rules only.
    @Test
    public void committedDownloadIsFoundByItsUrlAndSize() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadUtils.initDownloader(app);
        FileCacheManager cache = FileCacheManager.getInstance();
        String url = "http://127.0.0.1:1/game-update.apk";

        assertFalse(cache.isCached(app, url, 5));
        assertTrue(cache.addToCache(app, url, 5));
        assertTrue(cache.isCached(app, url, 5));
        assertFalse(cache.isCached(app, url, 50));
        assertFalse(cache.isCached(app, "http://127.0.0.1:1/other.apk", 5));
    }
}

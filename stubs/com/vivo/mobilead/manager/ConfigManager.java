// Stand-in for the vendor ad SDK's com.vivo.mobilead.manager.ConfigManager (not in the sources): the SDK's view of the app's
// state, told by ActivityTracker when an Activity resumes or the top one pauses.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

public class ConfigManager {

    private static final String TAG = ConfigManager.class.getSimpleName();

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile boolean paused;
    private volatile boolean foreground;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void resume() {
        paused = false;
        LogUtil.d(TAG, "resume");
    }

    public void pause() {
        paused = true;
        LogUtil.d(TAG, "pause");
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    // Whether a finished app download is installed at once: a switch of the vendor's config server, which sends nothing here.
    public boolean isAutoDownloadEnabled() {
        return false;
    }
}

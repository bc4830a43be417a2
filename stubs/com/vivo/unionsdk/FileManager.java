// Stand-in for the vendor union SDK's float-view controller com.vivo.unionsdk.FileManager (not in the sources).
// The float view itself is drawn by the vendor's service app, which is not part of this build; this keeps its state.
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class FileManager {
    private boolean prepared;
    private boolean shown;
    private boolean active;

    public FileManager(Context context, int appType) {
    }

    public boolean isActive() {
        return active;
    }

    public void prepare() {
        prepared = true;
    }

    public void show() {
        shown = prepared;
        LOG.d("FileManager", "show float view: " + shown);
    }

    public void hide() {
        shown = false;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }
}

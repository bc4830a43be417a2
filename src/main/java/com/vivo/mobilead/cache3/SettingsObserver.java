/*
 * Content observer that, on every change notification, asks its owning reporter to post a new
 * worker request with its stored mode and key, so the cached value is refreshed. Because super
 * gets a null Handler, onChange runs on the notifying thread.
 */
package com.vivo.mobilead.cache3;

import codec.strings.protect.runtime.decode.StringDecoder;

import android.database.ContentObserver;

public class SettingsObserver extends ContentObserver {
    // 当数据库中的的数据改变的时候就会执行方法

    private AdStatsReporter owner;
    private int mode;
    private String key;

    public SettingsObserver(AdStatsReporter owner, int mode, String key) {
        super(null);
        this.owner = owner;
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        AdStatsReporter owner = this.owner;
        if (owner != null) {
            owner.sendEvent(mode, key);
        } else {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 186));
        }
    }


}

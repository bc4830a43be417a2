/*
 * Reads the screen's pixel size from a context's display metrics, either through an instance that
 * wraps a context or through a static call.
 */
package com.sztz.agh.xxy.wqe;

import app.assets.secure.IntPair;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class DeviceUtil {
    public final Context context;

    public DeviceUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new wrapper, so nothing is cached or shared between callers.
     */
    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width and height of the screen. */
    public static IntPair getScreenSize(Context context) {
        // Width and height come from a single metrics read, so they form one consistent pair.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}

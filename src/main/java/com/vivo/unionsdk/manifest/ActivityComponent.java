/*
 * Holds one activity read from the app package for the manifest parser: its name (kept by the
 * superclass), its theme resource value and the intent filters gathered for it.
 */
package com.vivo.unionsdk.manifest;

import protect.codec.strings.runtime.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityComponent extends ComponentEntry {
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityComponent(String str) {
        super(str);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public String toString() {
        return StringDecoder.decryptString(new byte[0], 70) + getName() + StringDecoder2.decryptString(new byte[0], 131) + this.intentFilters + StringDecoder2.decryptString(new byte[0], 165);
    }

    /**
     * Null filters are dropped here; getIntentFilters returns the live list, so changes made
     * through it affect this component.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}

/*
 * Passes events, with or without a parameter map, to the PluginDispatcher singleton and keeps no
 * state of its own.
 */
package com.tracker.core.event;

import android.content.Context;

import com.module.dispatch.PluginDispatcher;

import java.util.HashMap;

/**
 * Channel events (login, real-name, channel info) handed to the analytics plugins.
 */
public class EventTracker {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void event(Context context, String eventName) {
        PluginDispatcher.getInstance().event(context, eventName);
    }

    public void event(Context context, String eventName, HashMap<String, String> params) {
        PluginDispatcher.getInstance().event(context, eventName, params);
    }
}

/*
 * Routes analytics events from the AnalyticsAgent contract to the StatsReporter singleton and
 * accepts every other callback without doing anything. Both shorter event overloads end in the map
 * overload, which makes recordStringEvent the only place an event leaves this class. init always
 * reports success.
 */
package com.talmetec;

import app.event.dispatch.AnalyticsAgent;
import app.config.remote3.StatsReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class AnalyticsAdapter extends AnalyticsAgent {
    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        // Passing an empty string makes the three-argument overload send an empty parameter map
        // rather than a null one.
        this.event(context, eventId, "");
    }

    // A single value is sent as a one-entry map keyed by the event id.
    @Override
    public void event(Context context, String eventId, String value) {
        // Any Throwable from building the map or recording the event is printed and swallowed
        // here, so an analytics failure does not propagate to the caller.
        try {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(value)) {
                params.put(eventId, value);
            }

            this.event(context, eventId, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // The map is handed over as is, including when it is empty.
        StatsReporter.getInstance().recordStringEvent(eventId, params);
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void pay(double amount, double value, int count) {
    }

    @Override
    public void pay(double amount, String item, int count, double price, int source) {
    }
}

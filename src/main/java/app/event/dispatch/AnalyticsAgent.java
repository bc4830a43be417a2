/*
 * Declares the contract each analytics backend implements: setup through init, named events with
 * no value, one value or a parameter map, two forms of payment record, and Activity lifecycle
 * callbacks to forward. Every member is abstract except trackEvent.
 */
package app.event.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAgent {
    public abstract boolean init(Context context);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String value);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);

    public abstract void pay(double amount, double quantity, int payType);

    public abstract void pay(double amount, String itemName, int itemCount, double itemPrice, int payType);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The body is empty, so a subclass that does not override this records nothing when it is
     * called.
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {

    }

    public abstract void onDestroy(Activity activity);
}

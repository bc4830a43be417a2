// Stand-in for the vendor union SDK's dialog host base com.vivo.unionsdk.ui.BaseDialogHandler (not in the sources):
// shows a dialog over the SDK's container activity and takes its lifecycle.
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class BaseDialogHandler {
    public final Activity activity;
    public final Map<String, String> params;

    public BaseDialogHandler(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void onStart() {
    }

    public void showDialog() {
    }

    /** True when the back key is kept from the activity. */
    public boolean interceptBack() {
        return false;
    }

    public void onDismiss() {
    }

    public int getDialogType() {
        return 0;
    }

    public void finish() {
        activity.finish();
    }
}

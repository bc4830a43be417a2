// Stand-in for the vendor union SDK's activity page base com.vivo.unionsdk.ui.BaseDialog (not in the sources):
// a page that the SDK's container activity hosts and hands its lifecycle to.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

public class BaseDialog {
    public final Activity activity;
    public final Map<String, String> params;
    /** Package of the app the page was opened for. */
    public final String baseUrl;

    public BaseDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
        this.baseUrl = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** True when the page consumed the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void closeDialog() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }
}

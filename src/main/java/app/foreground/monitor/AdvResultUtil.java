package app.foreground.monitor;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

/**
 * Delegates to the native gdtadv dispatcher by call id.
 */
public class AdvResultUtil {

    public static boolean isViewClickable(Context context, View view, int viewId, boolean clickable) {
        return gdtadv.getZresult(420, 1, context, view, viewId, clickable);
    }

    public static boolean isViewVisible(Context context, View view, int viewId, boolean clickable) {
        return gdtadv.getZresult(419, 1, context, view, viewId, clickable);
    }

    public static Pair<Boolean, Integer> getViewPair(View view, int viewId) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, view, viewId);
    }
}

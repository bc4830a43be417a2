// Stand-in for the vendor union SDK's activity record com.vivo.unionsdk.open.shared.ActivityInfo (not in the sources).
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" + mActivity + ", state=" + mState + "}";
    }
}

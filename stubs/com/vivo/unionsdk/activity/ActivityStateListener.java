// Stand-in for the vendor union SDK's state listener com.vivo.unionsdk.activity.ActivityStateListener (not in the sources).
package com.vivo.unionsdk.activity;

public interface ActivityStateListener {
    void onStateChanged(int state);
}

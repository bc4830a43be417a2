// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerSpeedupListener (not in the sources):
// the speed-up gesture on a float layer: started, cancelled, finished.
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

public interface FloatLayerSpeedupListener {

    void onSpeedupStart(View view);

    void onSpeedupCancel(View view);

    void onSpeedupFinish();
}

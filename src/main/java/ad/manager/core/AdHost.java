package ad.manager.core;

import android.app.Activity;
import android.view.View;

/**
 * Where an ad view is shown: the ad views hand themselves to addADView once their image and data are ready.
 */
public interface AdHost {
    void addADView(View view, String type);

    Activity getActivity();
}

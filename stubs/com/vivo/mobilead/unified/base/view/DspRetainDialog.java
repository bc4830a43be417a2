// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.DspRetainDialog (not in the sources): the retain dialog in
// the ad source's style, for a reward mode; it keeps the exposure key of the ad it is shown for.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog;

public class DspRetainDialog extends BaseRetainDialog<AdItem> {

    private final int rewardMode;
    private long dspLongKey;

    public DspRetainDialog(Context context, int rewardMode) {
        super(context);
        this.rewardMode = rewardMode;
    }

    public void setDspLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }
}

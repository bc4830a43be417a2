// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.DefaultRetainDialog (not in the sources): the SDK's own
// retain dialog of a reward video ad.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog;

public class DefaultRetainDialog extends BaseRetainDialog<AdItem> {

    public DefaultRetainDialog(Context context) {
        super(context);
    }
}

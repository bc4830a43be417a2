// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdDialog (not in the sources): the app detail dialog of a download ad (the same
// dialog as AdDetailDialog, opened on a tab), telling its listener when it shows and when it goes.
package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.AdItem;

public class AdDialog extends AdDetailDialog {

    public interface Listener {

        void dismiss();

        void onShow();
    }

    public AdDialog(Context context, AdItem adItem, String requestId) {
        super(context, adItem, requestId);
    }

    public void setListener(final Listener listener) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }
}

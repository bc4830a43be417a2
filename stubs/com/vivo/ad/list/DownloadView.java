// Stand-in for the vendor ad SDK's com.vivo.ad.list.DownloadView (not in the sources): the download area of a video ad: the app's
// name (the ad's title when it has no app) and its install button; it keeps the listeners of the dialogs it may open.
package com.vivo.ad.list;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

public class DownloadView extends LinearLayout {

    private final AdItem adItem;
    private final AdInstallView installView;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogListener dialogListener;

    private DownloadView(Context context, AdItem adItem) {
        super(context);
        this.adItem = adItem;
        setOrientation(HORIZONTAL);
        TextView titleView = new TextView(context);
        if (adItem != null) {
            String appName = adItem.getAppInfo() == null ? null : adItem.getAppInfo().getAppName();
            titleView.setText(TextUtils.isEmpty(appName) ? adItem.getTitle() : appName);
        }
        addView(titleView);
        installView = new AdInstallView(context);
        addView(installView);
        refresh();
    }

    // Shows the button's text for the app's current state (open when installed, else download).
    public void refresh() {
        installView.setText(adItem);
    }

    public static class Builder {

        private final Context context;
        private final AdItem adItem;
        private final String positionId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogListener dialogListener;

        public Builder(Context context, AdItem adItem, String positionId) {
            this.context = context;
            this.adItem = adItem;
            this.positionId = positionId;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setDialogListener(DialogListener listener) {
            this.dialogListener = listener;
            return this;
        }

        public DownloadView build() {
            DownloadView view = new DownloadView(context, adItem);
            view.showListener = showListener;
            view.dismissListener = dismissListener;
            view.dialogListener = dialogListener;
            return view;
        }
    }
}

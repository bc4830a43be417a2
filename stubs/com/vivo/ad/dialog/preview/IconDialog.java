// Stand-in for the vendor ad SDK's com.vivo.ad.dialog.preview.IconDialog (not in the sources): a dialog that previews the ad's icon
// (from the SDK's image cache), placed at the given gravity and vertical offset.
package com.vivo.ad.dialog.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache4.DiskCache;

public class IconDialog {

    private final Dialog dialog;
    private AdItem adItem;
    private String requestId;

    public IconDialog(Context context) {
        dialog = new Dialog(context);
    }

    public IconDialog setAd(AdItem adItem) {
        this.adItem = adItem;
        return this;
    }

    public IconDialog setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public IconDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    public IconDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show(int gravity, float offset) {
        ImageView icon = new ImageView(dialog.getContext());
        icon.setImageBitmap(adItem == null ? null : DiskCache.getInstance().getBitmap(adItem.getIconUrl()));
        dialog.setContentView(icon);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.y = (int) offset;
            window.setAttributes(params);
        }
        dialog.show();
    }
}

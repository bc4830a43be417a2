// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdProgressButton (not in the sources): an ad's download button; it shows the
// download text of the ad's app (open when installed, else download) and keeps the listener of the dialogs it may open.
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.util.DownloadTextUtils;

public class AdProgressButton extends TextView {

    private AdItem adItem;
    private String positionId;
    private DialogListener dialogListener;

    public AdProgressButton(Context context) {
        super(context);
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void bindAd(AdItem adItem, String positionId) {
        this.adItem = adItem;
        this.positionId = positionId;
        setText(DownloadTextUtils.getDownloadText(getContext(), adItem));
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    // Text colour and size (dp).
    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    // The ad's download text, for the ad at the given place of its list.
    public void setData(AdItem adItem, int position) {
        this.adItem = adItem;
        setText(DownloadTextUtils.getDownloadText(getContext(), adItem));
    }
}

// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.AppInfoView (not in the sources): the app info line of a download
// ad card: the developer and the version of the ad's app, stacked in portrait and in one row in landscape; shown only when the app
// carries the five elements. A tap opens the app's detail dialog.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.util.AdInfoUtil;

public class AppInfoView extends LinearLayout {

    protected final TextView developerView;
    protected final TextView versionView;
    protected AdItem adItem;
    protected String sourceTag;
    private PermissionDialogListener permissionDialogListener;

    public AppInfoView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        developerView = new TextView(context);
        versionView = new TextView(context);
        for (TextView view : new TextView[]{developerView, versionView}) {
            view.setTextSize(11);
            view.setTextColor(Color.GRAY);
            view.setSingleLine();
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adItem != null) {
                    new AdDetailDialog(getContext(), adItem, sourceTag).showTab(0);
                }
            }
        });
    }

    public void bindData(AdItem adItem, boolean portrait, String sourceTag) {
        this.adItem = adItem;
        this.sourceTag = sourceTag;
        setOrientation(portrait ? VERTICAL : HORIZONTAL);
        if (!AdInfoUtil.shouldShowFiveElements(adItem)) {
            setVisibility(GONE);
            return;
        }
        developerView.setText(adItem.getAppInfo().getDeveloper());
        versionView.setText(adItem.getAppInfo().getVersionName());
        setVisibility(VISIBLE);
    }

    public void setPermissionDialogListener(PermissionDialogListener permissionDialogListener) {
        this.permissionDialogListener = permissionDialogListener;
    }
}

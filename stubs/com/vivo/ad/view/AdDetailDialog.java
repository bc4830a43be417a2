// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdDetailDialog (not in the sources): the app detail dialog of a download ad, opened
// on one of its tabs: 0 the app (name, developer, version), 1 the privacy policy address, 2 the description.
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;

public class AdDetailDialog extends Dialog {

    private final AdItem adItem;
    private final TextView content;

    public AdDetailDialog(Context context, AdItem adItem, String sourceTag) {
        super(context);
        this.adItem = adItem;
        this.content = new TextView(context);
        setContentView(content);
    }

    public void showTab(int index) {
        AdAppInfo appInfo = adItem == null ? null : adItem.getAppInfo();
        String text = "";
        if (appInfo != null) {
            if (index == 0) {
                text = appInfo.getAppName() + "\n" + appInfo.getDeveloper() + "\n" + appInfo.getVersionName();
            } else if (index == 1) {
                text = appInfo.getPrivacyUrl();
            } else {
                text = appInfo.getDescription();
            }
        }
        content.setText(text);
        show();
    }
}

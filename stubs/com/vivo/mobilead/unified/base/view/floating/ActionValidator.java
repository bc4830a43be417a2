// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floating.ActionValidator (not in the sources): a smart H5
// page may start a download only after the user has tapped the page (the template type is passed along and not weighed here).
package com.vivo.mobilead.unified.base.view.floating;

import com.vivo.ic.webview.CommonWebView;

public class ActionValidator {

    public static boolean isValidAction(int templateType, CommonWebView webView) {
        return webView != null && webView.isClick();
    }
}

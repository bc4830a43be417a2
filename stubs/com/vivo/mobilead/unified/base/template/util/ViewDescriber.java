// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.template.util.ViewDescriber (not in the sources): the click extra
// of a template view, which is the action parameter its template gives it.
package com.vivo.mobilead.unified.base.template.util;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ViewDescriber {

    public static String describe(ViewBase view) {
        return view == null || view.getActionParam() == null ? "" : view.getActionParam();
    }
}

// Stand-in for the vendor template engine's line view com.vivo.advv.vaf.virtualview.view.line.NativeLine (not in the sources): a
// divider line of a template, drawn with a plain View.
package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {

    public NativeLine(VafContext context, String name) {
        super(context, name);
    }
}

// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.event.EventData (not in the sources): one template event,
// with the template view it came from, its container, its native view and the touch point (raw screen and view coordinates).
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {

    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}

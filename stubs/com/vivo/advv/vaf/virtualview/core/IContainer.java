// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.core.IContainer (not in the sources): the native view that
// holds a built template, giving back the template's root view.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {

    ViewBase getVirtualView();
}

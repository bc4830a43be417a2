// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.AdWrapper (not in the sources): the loader behind a public ad
// object, started with a load request.
package com.vivo.mobilead.unified.base;

public abstract class AdWrapper {

    public abstract void load(LoadRequest request);
}

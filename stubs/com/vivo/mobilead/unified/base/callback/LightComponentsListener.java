// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.LightComponentsListener (not in the sources): told what a
// light-interaction web component (an H5 snippet over the ad) asks for, through its JS bridge.
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsListener {

    // The component was tapped or triggered; data is what the page passes (JSON text).
    void onLightComponentsClick(String data);
}

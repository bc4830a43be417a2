// Stand-in for the vendor ad SDK's com.vivo.ad.view.PlayableView (not in the sources): a view that plays something and can be stopped.
package com.vivo.ad.view;

public interface PlayableView {

    void stopPlayback();
}

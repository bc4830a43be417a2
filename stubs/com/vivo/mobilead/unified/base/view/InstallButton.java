// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.InstallButton (not in the sources): a button that shows a
// download's state as text ("install", "pause", a progress …); AdDownloadTask sets and reads that text.
package com.vivo.mobilead.unified.base.view;

public interface InstallButton {

    void setInstallText(String text);

    CharSequence getText();
}

// Stand-in for the vendor ad SDK's com.vivo.ad.view.dialog.DialogListener (not in the sources): told about the dialogs an ad card or
// button opens (shown, dismissed); empty bodies.
package com.vivo.ad.view.dialog;

public interface DialogListener {

    // A dialog the ad opened is shown / dismissed.
    default void onShow() {
    }

    default void dismiss() {
    }
}

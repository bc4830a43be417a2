// Stand-in for the vendor ad SDK's com.vivo.ad.view.dialog.PermissionDialogListener (not in the sources): told about the app-permission
// dialog of a download ad; the card code only hands it on, so it declares nothing.
package com.vivo.ad.view.dialog;

public interface PermissionDialogListener {
}

// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickCallback (not in the sources):
// told which button of an ad dialog was clicked (its code), where, and the parameters the click hands on.
package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.params.AdParams;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickPositionInfo;

public interface DialogClickCallback {

    void onDialogClick(int clickCode, ClickPositionInfo positionInfo, AdParams adParams);
}

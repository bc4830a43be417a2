// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.popup.listener.PopupListener (not in the sources): told which
// action a popup's button asks for (501 leave, 502 go on watching, 503 install, 504 replay, 505 download), where and in which area.
package com.vivo.mobilead.unified.base.view.popup.listener;

import com.vivo.mobilead.model.report.ClickArea;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;

public interface PopupListener {

    void onAction(int action, PopupAction popupAction, ClickArea clickArea);
}

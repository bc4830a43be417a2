/*
 * Extends AdHost for hosts backed by an Android view container, adding getParent for that
 * ViewGroup.
 */
package ad.manager.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 显示广告的 容器基础
 */
public interface AdViewHost extends AdHost {
    ViewGroup getParent();
    @Override
    void addADView(View view, String position);
    @Override
    Activity getActivity();
}

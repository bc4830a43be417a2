/*
 * Shows an inflated layout as a draggable overlay window through WindowManager and turns touches
 * on its button into drags or clicks. The constructor inflates the view and attaches the touch
 * handler, show adds the window at a given position, and hide removes it. Drags move the window by
 * rewriting its layout parameters, so show must run before any move. A press that is released
 * without moving past the threshold counts as a click and goes to the listener from
 * setOnClickListener.
 */
package com.galdavik.views;

import lib.strings.protect.codec.runtime.StringCipher;
import lib.strings.protect.codec.runtime.StringDecoder;
import app.assets.secure.Logger;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatButton implements View.OnTouchListener {
    private String TAG = StringDecoder.decryptString(new byte[]{}, 153);
    private View mFloatView;
    private WindowManager mWindowManager;
    private int mStatusBarHeight;
    private ImageView mImageView;
    private float mLastX; //手指触发的第一个点的X坐标
    private float mLastY; //手指触发的第一个点的Y坐标
    private Context mContext;
    private boolean isMove;//手指是否在移动
    private View.OnClickListener mClickListener;//点击事件回调

    /**
     * @param mContext 上下文对象
     * @param layoutId 自定义View的layoutId
     * @param btnId    自定义View中按钮的id
     */
    public FloatButton(Context mContext, int layoutId, int btnId) {
        this.mContext = mContext;
        mWindowManager = (WindowManager) mContext.getSystemService(StringCipher.decryptString(new byte[]{},37));
        // Measured once here; every drag later subtracts this value from the raw y.
        mStatusBarHeight = getStatusBarHeight();
        mFloatView = LayoutInflater.from(this.mContext).inflate(layoutId, null);
        mImageView = mFloatView.findViewById(btnId);
        mImageView.setOnTouchListener(this);
    }

    // region 获取状态栏高度
    private int getStatusBarHeight() {
        // Stays 0 when the dimension resource is not found, so drags then use the raw y unchanged.
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier(StringCipher.decryptString(new byte[]{},181), StringCipher.decryptString(new byte[]{},123), StringCipher.decryptString(new byte[]{},108));
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    // endregion

    // region TouchListener control position
    private void updateViewPosition(int x, int y) {
        // Reuses the parameters given to addView in show and changes only x and y, so the window
        // keeps its type, flags and size.
        WindowManager.LayoutParams mLayoutParams = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
    }
    // endregion

    // region get ImageView
    public ImageView getImageView() {
        return mImageView;
    }

    // endregion

    // region show
    public void show(int x, int y) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        String phoneModel = Build.MODEL;
        Logger.logDebug(TAG, StringCipher.decryptString(new byte[]{},205) + phoneModel);
        // Only a device whose model string matches the decoded name gets the overlay window type;
        // every other model gets the ordinary application window type.
        if (phoneModel.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 77))) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        mLayoutParams.format = 1;
        mLayoutParams.flags = 8;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mFloatView, mLayoutParams);
    }
    // endregion

    // region hide
    public void hide() {
        // Removes the window added by show; the view and its touch handler are kept, so show can
        // add it again.
        mWindowManager.removeView(mFloatView);
    }
    // endregion

    // region TouchListener
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录第一个按下的坐标
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // The threshold compares against the press point, not the last move, because
                // mLastX and mLastY are set only on ACTION_DOWN. For example, pressing at (100,
                // 200) and moving to (105, 212) gives a y distance of 12, which is above 10. The
                // window then goes to x 105 and y 212 minus the status bar height, and isMove
                // stays true until the next press.
                int y = (int) event.getRawY() - mStatusBarHeight;
                //判断是否有了实质性的移动手指
                if (Math.abs(event.getRawX() - mLastX) > 10 || Math.abs(event.getRawY() - mLastY) > 10) {
                    //移动View
                    updateViewPosition(x, y);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1f);
                if (!isMove) {
                    //如果手指没有移动，判断为点击事件
                    mClickListener.onClick(v);
                }
                break;
        }
        // Returning true consumes every event, so the ImageView's own touch and click handling
        // never sees it.
        return true;
    }
    // endregion

    // region Set OnClickListener
    /**
     * 设置点击事件回调
     *
     * @param clickListener 点击事件回调
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }
    // endregion
}

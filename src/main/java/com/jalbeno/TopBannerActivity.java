/*
 * Shows a small notification window pinned to the top of the screen, carrying a message from the
 * launching intent. onCreate sets the orientation and window attributes before super.onCreate and
 * setContentView, then fills the message view. When the configured orientation is 0 it switches
 * that view to a smaller, left-aligned, full-width style. The window closes on a tap of the close
 * view or on a touch outside it, and each creation writes a true flag to PrefsStore2.
 */
package com.jalbeno;

import codec.strings.StringDecoder2;
import codec.strings.ByteArrayDecoder;
import app.remoteconfig.SplashScreen;
import app.assets.secure.PrefsStore2;
import app.assets.secure.Logger;
import app.ui.widget.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xd.fsnft.vivo.R;

/**
 * @ClassName TopBannerActivity
 * @Description 顶部悬浮通知
 */
public class TopBannerActivity extends Activity {

    public TextView messageView;
    public String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // 获取配置页面方向
        int orientation = SplashScreen.getInstance().getScreenOrientation();

        // targetSdk 为 P 及以上且运行在 android O 上时不设置方向
        if (targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 182), ByteArrayDecoder.decryptString(new byte[]{}, 140));
        } else {
            setRequestedOrientation(orientation);
        }
        // 32 is FLAG_NOT_TOUCH_MODAL and 262144 is FLAG_WATCH_OUTSIDE_TOUCH: touches outside pass
        // to windows behind, and this activity still receives ACTION_OUTSIDE in onTouchEvent.
        getWindow().setFlags(32, 32);
        getWindow().setFlags(262144, 262144);
        //获取window的Layoutparams
        Window window = getWindow();
        //设置没有padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 放置在顶部
        params.gravity = Gravity.TOP;
        params.horizontalMargin = 0;

        int y = 0;
        //横屏
        if (orientation == 0) {
            // 宽度填充
            params.width = -1;
            params.verticalMargin = 0;
        } else {
            y = getStatusBarHeight();
        }

        // With gravity TOP, params.y is an offset from the top edge in pixels.
        params.y = y;
        window.setAttributes(params);

        // The window attributes are set before super.onCreate and before the content view is
        // inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.p21);

        findViewById(R.id.hkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        message = intent.getStringExtra(StringDecoder2.decryptString(new byte[]{}, 222));

        messageView = findViewById(R.id.akd);

        // 横屏
        if (orientation == 0) {
            Logger.logDebug(ByteArrayDecoder.decryptString(new byte[]{}, 207), ByteArrayDecoder.decryptString(new byte[]{}, 181));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // 当前屏幕可用宽
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.leftMargin = ViewUtils.dpToPx(this, 10);
            layout.rightMargin = ViewUtils.dpToPx(this, 10);
            layout.topMargin = ViewUtils.dpToPx(this, 2);
            messageView.setLayoutParams(layout);
        }

        messageView.setText(message);

        // Written every time the banner is created, not only the first time.
        PrefsStore2.putBoolean(StringDecoder2.decryptString(new byte[]{}, 219), StringDecoder2.decryptString(new byte[]{}, 170), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the system status bar dimension in pixels. It gives 0 if the lookup finds no
     * resource id, and 30 dp only if an exception is thrown.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 183), ByteArrayDecoder.decryptString(new byte[]{}, 224), ByteArrayDecoder.decryptString(new byte[]{}, 253));
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // 获取失败时使用默认高度
            result = ViewUtils.dpToPx(this, 30);
        }
        return result;
    }
}

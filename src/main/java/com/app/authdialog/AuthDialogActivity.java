/*
 * Shows a dialog-style screen, centred in a window that spans the full width and wraps its content
 * height. Back presses are ignored, so the close button is the way to dismiss it.
 */
package com.app.authdialog;

import app.remoteconfig.SplashScreen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.xd.fsnft.vivo.R;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

	@Override @SuppressLint("WrongConstant") public void onCreate( Bundle savedInstanceState ) {
        // Orientation comes from the shared SplashScreen setting on every Android release except
        // O, where the request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
          setRequestedOrientation(SplashScreen.getInstance().getScreenOrientation());
        }
		SplashScreen.getInstance().applyFullscreen( this );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_hw_auth_dialog );
		findViewById( R.id.btn_close ).setOnClickListener( this );
		Window window = getWindow();
		// Window size and gravity are set after setContentView, so they apply to the installed
		// layout.
		window.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT );
		window.setGravity( Gravity.CENTER );
	}

	@Override public void onBackPressed() {
		// 什么都不做
	}

	@Override public boolean onTouchEvent( MotionEvent event ) {
		// 不做处理
		return false;
	}

	@Override public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.btn_close:
				finish();
				break;
		}
	}
}

package app.pay.order;

import app.sdk.pay.order.PayManager;
import callback.LifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleDelegate implements LifecycleListener {
	@Override public void initSdk(Context context) {
		PayManager.getInstance2().init(context);
	}

	@Override public void onApplicationAttachBaseContext(Application application, Context context) {
		PayManager.getInstance2().applicationAttachBaseContext(application, context);
	}

	@Override public void onApplicationCreate(Application application) {
		PayManager.getInstance2().applicationOnCreate(application);
	}

	@Override public void onActivityCreate(Activity activity) {
		PayManager.getInstance2().activityOnCreate(activity);
	}

	@Override public void onActivityResume(Activity activity) {
		PayManager.getInstance2().activityOnResume(activity);
	}

	@Override public void onActivityPause(Activity activity) {
		PayManager.getInstance2().activityOnPause(activity);
	}

	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		PayManager.getInstance2().activityOnActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override public void onActivityNewIntent(Intent intent) {
		PayManager.getInstance2().activityOnNewIntent(intent);
	}

	@Override public void onAppStart() {
		PayManager.getInstance2();
	}
}

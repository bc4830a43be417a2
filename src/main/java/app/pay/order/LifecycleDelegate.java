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
		PayManager.getInstance().init(context);
	}

	@Override public void onApplicationAttachBaseContext(Application application, Context context) {
		PayManager.getInstance().applicationAttachBaseContext(application, context);
	}

	@Override public void onApplicationCreate(Application application) {
		PayManager.getInstance().applicationOnCreate(application);
	}

	@Override public void onActivityCreate(Activity activity) {
		PayManager.getInstance().activityOnCreate(activity);
	}

	@Override public void onActivityResume(Activity activity) {
		PayManager.getInstance().activityOnResume(activity);
	}

	@Override public void onActivityPause(Activity activity) {
		PayManager.getInstance().activityOnPause(activity);
	}

	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override public void onActivityNewIntent(Intent intent) {
		PayManager.getInstance().activityOnNewIntent(intent);
	}

	@Override public void onAppStart() {
		PayManager.getInstance();
	}
}

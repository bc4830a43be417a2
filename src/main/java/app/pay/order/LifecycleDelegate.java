package app.pay.order;

import callback.LifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleDelegate implements LifecycleListener {
	@Override public void initSdk(Context context) {
		OrderPayManager.getInstance().init(context);
	}

	@Override public void onApplicationAttachBaseContext(Application application, Context context) {
		OrderPayManager.getInstance().applicationAttachBaseContext(application, context);
	}

	@Override public void onApplicationCreate(Application application) {
		OrderPayManager.getInstance().applicationOnCreate(application);
	}

	@Override public void onActivityCreate(Activity activity) {
		OrderPayManager.getInstance().activityOnCreate(activity);
	}

	@Override public void onActivityResume(Activity activity) {
		OrderPayManager.getInstance().activityOnResume(activity);
	}

	@Override public void onActivityPause(Activity activity) {
		OrderPayManager.getInstance().activityOnPause(activity);
	}

	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		OrderPayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override public void onActivityNewIntent(Intent intent) {
		OrderPayManager.getInstance().activityOnNewIntent(intent);
	}

	@Override public void onAppStart() {
		OrderPayManager.getInstance();
	}
}

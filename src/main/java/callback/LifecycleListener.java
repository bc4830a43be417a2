/*
 * Listener for SDK setup and the host's lifecycle: initSdk with a Context, the Application's
 * attachBaseContext and onCreate, the Activity's create, resume, pause, result and new-intent
 * callbacks, and app start.
 */
package callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface LifecycleListener {
    void initSdk(Context context);

    void onApplicationAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onActivityNewIntent(Intent intent);

    void onAppStart();
}

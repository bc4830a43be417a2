/*
 * Analytics contract whose methods follow the Application and Activity lifecycle, from
 * attachBaseContext and onCreate through create, resume, pause, result and destroy. Besides these
 * it has init, warmUp, named events carrying string maps, and crash uploads carrying object maps.
 */
package callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public interface AnalyticsApi {
    void init(Context context);

    void onActivityResume(Activity activity);

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context context);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void warmUp();

    void event(Context context, String eventId, HashMap<String, String> map);

    void crashUpload(String key, HashMap<String, Object> value);
}

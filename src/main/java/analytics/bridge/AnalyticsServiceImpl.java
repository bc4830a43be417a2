/*
 * Implements AnalyticsApi by passing calls on to the PluginDispatcher singleton, so application,
 * activity lifecycle, event and crash-upload calls all reach one shared dispatcher. Each method
 * fetches the instance through getInstance() at call time. The class keeps no state of its own.
 * Every method except warmUp forwards its arguments unchanged.
 */
package analytics.bridge;

import callback.AnalyticsApi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.module.dispatch.PluginDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsApi {
    @Override
    public void init(Context context) {
        PluginDispatcher.getInstance().init(context);
    }
    @Override
    public void onActivityResume(Activity activity) {
        PluginDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PluginDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Unlike the single-argument applicationAttachBaseContext in AnalyticsBase, this variant
        // also passes the separate context through to the dispatcher.
        PluginDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PluginDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        PluginDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PluginDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void warmUp() {
        // Only obtains the dispatcher instance and discards it, so any setup that getInstance
        // performs happens before the first real forwarded call.
        PluginDispatcher.getInstance();
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        PluginDispatcher.getInstance().event(context, eventId, map);
    }

    @Override
    public void crashUpload(String key, HashMap<String, Object> value) {
        PluginDispatcher.getInstance().crashUpload(key, value);
    }

}

// Stand-in for the vendor ad SDK's manager com.vivo.mobilead.manager.AdManager (not in the sources): holds the SDK's context and
// media id once the SDK is started, retries the queued report requests, and logs exceptions (no report server answers here).
package com.vivo.mobilead.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.network.ReportTask;
import com.vivo.mobilead.network.StatusListener;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskSubmitter;

public class AdManager {

    // A queued report request is dropped after this many tries.
    private static final int MAX_RETRY = 5;

    private static final AdManager INSTANCE = new AdManager();

    private volatile Context context;
    private volatile String appId;
    private volatile String appEx;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // Called by the SDK's start with the application and the media id.
    public void init(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppEx() {
        return appEx;
    }

    public static String appendUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public void reportException(Throwable t, boolean encrypt, String first, String second, String third) {
        LogUtil.error(AdManager.class.getSimpleName(), first + " " + second + " " + third, t);
    }

    // The vendor's config server is not in the sources: the config request gets no answer, and util.ConfigManager keeps its
    // values, as when the server can't be reached.
    public void requestConfig() {
        LogUtil.i(AdManager.class.getSimpleName(), "config request: no config server answers");
    }

    // Sends the report requests queued in the cache database again: a sent one is deleted,
    // a failed one keeps its row with one more try, up to MAX_RETRY tries.
    public void retryPendingTasks() {
        TaskSubmitter.runTask(new Runnable() {
            @Override
            public void run() {
                for (final AdRequestInfo info : CacheDatabase.getInstance().queryAll()) {
                    try {
                        new ReportTask(null, info.getUrl(), new StatusListener() {
                            @Override
                            public void onSuccess() {
                                CacheDatabase.getInstance().delete(info);
                            }

                            @Override
                            public void onFailure(AdError error) {
                                if (info.getRetryCount() >= MAX_RETRY) {
                                    CacheDatabase.getInstance().delete(info);
                                } else {
                                    CacheDatabase.getInstance().update(info);
                                }
                            }
                        }).call();
                    } catch (Exception e) {
                        LogUtil.error(AdManager.class.getSimpleName(), String.valueOf(e), e);
                    }
                }
            }
        });
    }
}

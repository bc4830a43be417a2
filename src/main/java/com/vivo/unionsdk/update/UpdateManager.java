/*
 * Keeps a locally stored configuration current by asking a server for it at most once per
 * configured interval, and tells waiting UpdateCallbacks on the main thread when the configuration
 * may be read. checkUpdate queues the callback and judges from a stored marker string and the last
 * check time whether the stored config is current. It then either notifies at once or calls
 * requestUpdate, whose DataLoader reply is parsed by MapResponseParser and saved through
 * IdPreferenceReader. init must run first, since config, listeners and handler are created only
 * there.
 */
package com.vivo.unionsdk.update;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.CookieSync;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 更新管理器
 */
public class UpdateManager {

    /**
     * Used when no interval is stored; stored intervals are in minutes and are multiplied by
     * millisPerMinute.
     */
    private static final long defaultIntervalMinutes = 60;//默认检查更新间隔时间
    private static final long millisPerMinute = 1 * 60 * 1000;

    private Handler handler;
    private Context context;
    private IdPreferenceReader config;
    /**
     * Holds callbacks until the next notifyListeners run clears them.
     */
    private List<UpdateCallback> listeners;
    private boolean updating;//正在更新中

    /**
     * 更新完成回调接口
     */
    public interface UpdateCallback {
        /**
         * 通知回调
         */
        void onUpdate();
    }

    private UpdateManager() {
    }

    public static class InstanceHolder {
        private static final UpdateManager INSTANCE = new UpdateManager();

        public static UpdateManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取更新管理器
     */
    public static UpdateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化
     *
     * @param context 内部取其 application context。
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        config = new IdPreferenceReader(this.context);
        listeners = new Vector<UpdateCallback>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取配置信息
     */
    public String getConfigString(String key, String def) {
        return config.getString(key, def);
    }

    /**
     * 检查更新，如果需要更新则请求更新，如果不需要更新则直接回调onUpdate。
     */
    public void checkUpdate(String first, UpdateCallback callback) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 216), StringDecoder.decryptString(new byte[]{}, 192) + first);
        boolean updated = false;
        if (callback != null) {
            listeners.add(callback);
        }

        //判断配置中是否已包含该标识
        String updateOnce = config.getString(StringDecoder2.decryptString(new byte[]{}, 234), "");
        // An empty first never matches; otherwise this is a substring test on the stored value, so
        // a first found anywhere inside it counts as already updated.
        if (!TextUtils.isEmpty(first) && updateOnce.contains(first)) {
            updated = true;//配置中已包含该标识
            LOG.i(StringDecoder.decryptString(new byte[]{}, 223), StringDecoder2.decryptString(new byte[]{}, 129));
        }

        //判断是否到了更新时间
        long lastCheck = ChannelPrefs.getInstance(context).getLastCheckTime();
        try {
            // Example: the default "60" gives 60 × 60,000 = 3,600,000 ms; with lastCheck 1,000,000
            // and now 2,000,000 the sum 4,600,000 is later than now, so no request is made. With
            // lastCheck 0 the sum is far below now, so a request follows. A non-numeric value is
            // caught below and leaves updated as decided above.
            long duration = Integer.parseInt(config.getString(StringDecoder2.decryptString(new byte[]{}, 156), String.valueOf(defaultIntervalMinutes))) * millisPerMinute;
            LOG.i(StringDecoder.decryptString(new byte[]{}, 255), StringDecoder2.decryptString(new byte[]{}, 236) + duration);
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 208), StringDecoder2.decryptString(new byte[]{}, 7) + lastCheck);
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 44), StringDecoder.decryptString(new byte[]{}, 74) + System.currentTimeMillis());
            if (duration + lastCheck > System.currentTimeMillis()) {
                updated = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 174), StringDecoder2.decryptString(new byte[]{}, 168) + e);
        }

        if (updated) {
            notifyListeners();
        } else {
            // After an earlier successful check the stored config is served at once and the
            // request still runs; the notify that follows the request then reaches only callbacks
            // added since.
            if (lastCheck != 0) {//尚未成功检查过更新时，不在此处回调
                notifyListeners();
            }
            requestUpdate(first);
        }
    }

    /**
     * 在主线程回调所有通知
     */
    private void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main looper, so callbacks added before it executes join
                // the same batch and are cleared with it.
                for (UpdateManager.UpdateCallback callback : listeners) {
                    callback.onUpdate();
                }
                listeners.clear();
            }
        });
    }

    /**
     * 请求更新
     */
    private void requestUpdate(String first) {
        Map<String, String> params = new HashMap();
        params.put(StringDecoder.decryptString(new byte[]{}, 143), StringDecoder.decryptString(new byte[]{}, 15));
        params.put(StringDecoder2.decryptString(new byte[]{}, 251), first);
        params.put(StringDecoder.decryptString(new byte[]{}, 209), StringDecoder2.decryptString(new byte[]{}, 224));
        // Only on API level Q and later is the value stored under this key sent as an extra
        // parameter, as an empty string when absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            IdPreferenceReader idPreference = new IdPreferenceReader(context);
            String androidId = idPreference.getString(StringDecoder2.decryptString(new byte[]{}, 239), "");
            params.put(StringDecoder2.decryptString(new byte[]{}, 27),androidId);
        }

        String lastAccount = CookieSync.getInstance(context).getLastAccount();
        params.put(StringDecoder.decryptString(new byte[]{}, 95), lastAccount);
        DataLoadCallback updateCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                Map<String, String> map = (Map<String, String>) data.getData();
                if (map != null) {
                    // Received entries go into the same store that checkUpdate and getConfigString
                    // read.
                    config.saveMap(map);
                }
                //回调接口
                notifyListeners();
                // The check time is recorded only on success, so after a failure the interval
                // stays expired and the next checkUpdate requests again.
                ChannelPrefs.getInstance(context).setLastCheckTime(System.currentTimeMillis());
                updating = false;
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.i(StringDecoder2.decryptString(new byte[]{}, 47), StringDecoder2.decryptString(new byte[]{}, 81)
                        + error.toString());
                //回调接口
                notifyListeners();
                updating = false;
            }
        };

        DataLoadCallback callback = updateCallback;
        DataLoader.load(ResourceText.UPDATE_URL, params, callback, new MapResponseParser(context));
    }
}

/*
 * Obtains a device identifier from a server and hands it to the SDK's server-id callback, with
 * local stores as fallbacks. The singleton's constructor wires three pieces together. fetchTask
 * reschedules itself once a second up to the configured retry limit and then starts a
 * DeviceIdReportTask for requestTask. responseHandler parses the server's JSON reply. requestTask
 * carries this instance as both IdProvider and AppInfo, so the report task can ask it for the id
 * and the app key. A successful reply is stored, passed to the callback and cached in
 * AppContextHolder.cachedValue, which getDeviceIdSync reads first on later calls.
 */
package com.vivo.mobilead.antifraud.cache;

import codec.strings.runtime.core.decode.StringCodec;
import codec.strings.runtime.core.decode.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.env.CellState;
import com.vivo.mobilead.antifraud.network.RequestSender.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.AntiFraudReport;
import com.vivo.mobilead.antifraud.report.ConfigProvider;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.limit.Limits;
import com.vivo.mobilead.antifraud.report.store.RequestRecordStore;
import com.vivo.mobilead.antifraud.task.ScheduledTask;
import com.vivo.mobilead.antifraud.scheduler.ThreadScheduler;
import com.vivo.mobilead.antifraud.io.IoUtils;
import com.vivo.mobilead.antifraud.util.KeyDecoder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements IdProvider, AppInfo {
    /**
     * Shared initial value for the request's id and key fields; they stay null until
     * DeviceIdReportTask fills them.
     */
    private static final String NULL_STRING = null;

    /**
     * Codes passed to the server-id callback's onError; the handler below maps raw codes 0–1, 2–3
     * and all others to these three.
     */
    private static final int ERROR_CANCELLED = -1;
    private static final int ERROR_SERVER = -2;
    private static final int ERROR_PARAM = -3;
    private static int ERROR_TIMEOUT = -4;

    private ScheduledTask fetchTask;
    private ResponseCallback<Object> responseHandler;
    private IdRequest requestTask;
    /**
     * Counts reschedules of fetchTask; it is reset to zero before a report is started, so each
     * later start gets a fresh retry budget.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    private DeviceIdManager() {
        // Runs on the scheduler; it either re-posts itself or sends the request, never both in one
        // run.
        this.fetchTask = new ScheduledTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ReportConfig config = ConfigProvider.getInstance().getConfig();
                    // Reschedule while retries remain; otherwise reset the counter and send the report.
                    if (config != null && config.getRetryLimit() > 0 && !CellState.isBlocked()
                            && DeviceIdManager.getRetryCount(DeviceIdManager.this).incrementAndGet() <= config.getRetryLimit()) {
                        // Re-posts this same task with a one-second delay. The check above
                        // increments the counter, so with a retry limit of 3 the runs count 1, 2
                        // and 3 and reschedule, and the fourth run (count 4) sends. A missing
                        // config, a zero limit or a blocked state sends on the first run, and a
                        // blocked state skips the increment because the check short-circuits.
                        ThreadScheduler.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    DeviceIdManager.getRetryCount(DeviceIdManager.this).set(0);
                    DeviceIdManager.IdRequest req = DeviceIdManager.getRequest(DeviceIdManager.this);
                    // The request's enabled flag becomes the report task's first constructor
                    // argument.
                    boolean w = req.enabled;
                    if (VivoAntiFraud.option.isReportEnabled()) {
                        new DeviceIdReportTask(req, w, req.maxAttempts, false, 0L, false).start();
                    }
                } catch (Exception ignored) {
                }
            }
        };

        this.responseHandler = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt throws when the status key is missing, so such a reply is dropped by
                    // the catch below without calling onError.
                    int code = json.getInt(StringDecoder.decode(new byte[]{}, 158));
                    // Only 1100 counts as success. A cancelled request then reports ERROR_PARAM
                    // without parsing, and a reply with no usable id is passed on to onError with
                    // code 1100.
                    if (code == 1100) {
                        boolean cancelled = this.request.cancelled;
                        if (cancelled) {
                            VivoAntiFraud.getServerIdCallback().onError(ERROR_PARAM);
                        } else {
                            boolean ok = DeviceIdManager.this.parseServerResponse(json);
                            if (!ok) {
                                this.onError("", code);
                            }
                        }
                    } else {
                        // Every other status goes through onError, which maps it to one of the
                        // error constants.
                        this.onError("", code);
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }

            @Override
            public final boolean onError(String s, int code) {
                // For 1902, while another attempt remains, the body is replaced with the cached id
                // for the current user-mode flag before the superclass decides on retrying. For
                // example, attempt 0 with maxAttempts 3 gives 0 + 1 < 3, so the body is replaced.
                if (code == 1902) {
                    int attempt = this.request.attempt;
                    if (attempt + 1 < this.request.maxAttempts) {
                        boolean flag = VivoAntiFraud.option.isUserMode();
                        int mask = flag ? 1 : 0;
                        String idFromCache = IdCache.getInstance().getIdForFlags(mask);
                        // set body bytes
                        this.request.body = idFromCache.getBytes();
                    }
                }
                // The superclass result decides whether the failure is final; only then is the
                // request recorded and the callback notified.
                boolean handled = super.onError(s, code);
                if (handled) {
                    RequestRecordStore store = RequestRecordStore.getInstance();
                    String bodyStr = new String(this.request.body);
                    String tag = this.request.tag;
                    // Records the current body and tag before the callback is told, so the store
                    // holds the body that was last sent or replaced.
                    store.init(bodyStr, tag);
                    int ret;
                    // Example: code 2 gives ERROR_SERVER, while 1902 and 1100 give ERROR_PARAM.
                    if (code == 0 || code == 1) {
                        ret = ERROR_CANCELLED;
                    } else if (code == 2 || code == 3) {
                        ret = ERROR_SERVER;
                    } else {
                        ret = ERROR_PARAM;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(ret);
                    }
                }
                return handled;
            }
        };

        // Passes this instance twice, as the id source and the app-key source, with
        // responseHandler as the reply handler.
        this.requestTask = new IdRequest(this, this, true, 1, this.responseHandler, "");
    }

    /**
     * Delegates to the private constructor; InstanceHolder calls it with 0 to build the single
     * instance.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    /**
     * Static accessors that let the anonymous tasks reach private fields of a given manager.
     */
    public static AtomicInteger getRetryCount(DeviceIdManager mgr) {
        return mgr.retryCount;
    }

    public static IdRequest getRequest(DeviceIdManager mgr) {
        return mgr.requestTask;
    }

    /**
     * Updates Limits only when both values are present and non-negative. optInt's -1 default marks
     * a missing or non-integer key, so a reply carrying just one of them changes nothing.
     */
    private static void applyConfig(JSONObject json) {
        int ttlLimit = json.optInt(StringCodec.decode(new byte[]{}, 104), -1);
        int reportLimit = json.optInt(StringCodec.decode(new byte[]{}, 163), -1);
        if (ttlLimit >= 0 && reportLimit >= 0) {
            // The second value read is passed first.
            Limits.getInstance().update(reportLimit, ttlLimit);
        }
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE when this class is first used, which happens on
     * the first getInstance call, and class initialisation is serialized without explicit locking.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty base, and returns base unchanged when it already starts with a
     * marker. Otherwise it returns prefix followed by base, with a leading segment chosen by
     * prefix and addPrefix.
     */
    public static String composeId(String prefix, String base, boolean addPrefix) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        if (TextUtils.isEmpty(prefix)) {
            // An empty prefix is replaced by a default before the checks below, so the later
            // startsWith and equals calls never see null.
            prefix = StringCodec.decode(new byte[]{}, 151);
        }
        if (base.startsWith(StringCodec.decode(new byte[]{}, 227))) {
            return base;
        }
        StringBuilder sb;
        // A prefix starting with this marker gets nothing in front of it. Otherwise a prefix equal
        // to base is swapped for another string, and one of two leading strings is added depending
        // on addPrefix.
        if (prefix.startsWith(StringDecoder.decode(new byte[]{}, 245))) {
            sb = new StringBuilder();
        } else {
            if (prefix.equals(base)) {
                prefix = StringDecoder.decode(new byte[]{}, 109);
            }
            if (addPrefix) {
                sb = new StringBuilder(StringCodec.decode(new byte[]{}, 172));
            } else {
                sb = new StringBuilder(StringCodec.decode(new byte[]{}, 199));
            }
        }
        sb.append(prefix);
        sb.append(base);
        return sb.toString();
    }

    /**
     * Starts the retrying fetch; later runs are posted through ThreadScheduler by the task itself.
     */
    public final void startFetch() {
        this.fetchTask.start();
    }

    public final void getDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
        // Each call spawns a new plain thread for DeviceIdFetchTask, so concurrent calls are not
        // merged.
        new Thread(new DeviceIdFetchTask(this, force, callback)).start();
    }

    /**
     * Returns false when the data object is missing or the id is empty, after any limits have
     * already been applied. Returns true once an id is present, even if storing or notifying then
     * fails.
     */
    public final boolean parseServerResponse(JSONObject json) {
        try {
            // getJSONObject throws when the key is absent, and the outer catch turns that into
            // false.
            JSONObject dataObj = json.getJSONObject(KeyDecoder.decode(StringCodec.decode(new byte[]{}, 137)));
            String id = dataObj.optString(KeyDecoder.decode(StringDecoder.decode(new byte[]{}, 253)));
            int limitA = dataObj.optInt(StringDecoder.decode(new byte[]{}, 62), -1);
            int limitB = dataObj.optInt(StringDecoder.decode(new byte[]{}, 152), -1);
            // Same both-or-neither rule as applyConfig, with the same reversed argument order.
            if (limitA >= 0 && limitB >= 0) {
                Limits.getInstance().update(limitB, limitA);
            }
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            try {
                DeviceIdStore.getInstance().saveAll(id);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // The in-memory cache is filled only when a callback is registered.
                    AppContextHolder.cachedValue = id;
                    StringBuilder prefixed = new StringBuilder(StringCodec.decode(new byte[]{}, 98));
                    prefixed.append(id);
                    VivoAntiFraud.getServerIdCallback().onSuccess(prefixed.toString());
                }
                // Reached only after saveAll and the callback succeed. An exception there skips
                // the shutdown, yet true is still returned.
                ThreadScheduler.shutdown();
            } catch (Exception ex) {
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Synchronized so callers don't interleave while the cache is filled. Falls back through the
     * in-memory cache, then DeviceIdStore's hash id (which also fills the cache), then IdCache's
     * cached id, and then the flag-specific IdCache entry or an encoded error report. Each path
     * prepends its own decoded string to the result.
     */
    public final synchronized String getDeviceIdSync() {
        String cached;
        if (!TextUtils.isEmpty(AppContextHolder.cachedValue)) {
            cached = AppContextHolder.cachedValue;
            StringBuilder sb = new StringBuilder(StringCodec.decode(new byte[]{}, 173));
            sb.append(cached);
            return sb.toString();
        }
        cached = DeviceIdStore.getInstance().getHashId();
        if (!TextUtils.isEmpty(cached)) {
            AppContextHolder.cachedValue = cached;
            StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 145));
            sb.append(AppContextHolder.cachedValue);
            return sb.toString();
        }
        String idValue = IdCache.getInstance().getCachedId();
        if (!TextUtils.isEmpty(idValue)) {
            StringBuilder sb = new StringBuilder(StringCodec.decode(new byte[]{}, 215));
            sb.append(idValue);
            return sb.toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options, returns an encoded report built from an IllegalAccessException. If
        // building or encoding that fails, the message and the exception text are Base64-encoded
        // instead.
        if (option == null) {
            String detail = KeyDecoder.decode(StringCodec.decode(new byte[]{}, 56));
            try {
                AntiFraudReport report = AntiFraudReport.getInstance();
                Exception exc = new IllegalAccessException(detail);
                String report2 = report.buildErrorReport(exc);
                StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 198));
                sb.append(IoUtils.encode(report2.getBytes()));
                return sb.toString();
            } catch (Exception e2) {
                StringBuilder sb = new StringBuilder(StringCodec.decode(new byte[]{}, 138));
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                sb.append(Base64.encodeToString((detail + StringCodec.decode(new byte[]{}, 246) + e2).getBytes(), 0));
                return sb.toString();
            }
        } else {
            boolean userMode = option.isUserMode();
            // Mask 1 for user mode and 0 otherwise; provideId uses the same bit plus the value 2.
            int flags = userMode ? 1 : 0;
            String cachedId = IdCache.getInstance().getIdForFlags(flags);
            // An empty entry yields an encoded IllegalStateException report. Only IOException is
            // caught here, so other failures propagate to the caller.
            if (TextUtils.isEmpty(cachedId)) {
                try {
                    AntiFraudReport report = AntiFraudReport.getInstance();
                    Exception exc = new IllegalStateException();
                    String report2 = report.buildErrorReport(exc);
                    StringBuilder sb = new StringBuilder(StringCodec.decode(new byte[]{}, 169));
                    sb.append(IoUtils.encode(report2.getBytes()));
                    return sb.toString();
                } catch (IOException e) {
                    StringBuilder sb = new StringBuilder(StringCodec.decode(new byte[]{}, 73));
                    sb.append(Base64.encodeToString(e.toString().getBytes(), 0));
                    return sb.toString();
                }
            }
            // Encodes the cached id. If that fails, the exception is reported, and if reporting
            // fails too, the Base64 text of the second exception is returned.
            try {
                StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 222));
                sb.append(IoUtils.encode(cachedId.getBytes()));
                return sb.toString();
            } catch (Exception primary) {
                try {
                    AntiFraudReport report = AntiFraudReport.getInstance();
                    Exception e2 = primary;
                    String report2 = report.buildErrorReport(e2);
                    StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 214));
                    sb.append(IoUtils.encode(report2.getBytes()));
                    return sb.toString();
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 92));
                    sb.append(Base64.encodeToString(e.toString().getBytes(), 0));
                    return sb.toString();
                }
            }
        }
    }

    @Override
    public String provideId() {
        ReportConfig config = ConfigProvider.getInstance().getConfig();
        // A missing config counts as enabled. Example: an enabled config with user mode on gives 2
        // | 1 = 3, and a disabled config without user mode gives 0.
        boolean slotEnabled = config == null || config.isEnabled();
        int bit1 = slotEnabled ? 2 : 0;
        boolean userMode = VivoAntiFraud.option.isUserMode();
        int mask = bit1 | (userMode ? 1 : 0);
        return IdCache.getInstance().getIdForFlags(mask);
    }

    @Override
    public String getAppKey() {
        return VivoAntiFraud.option.getAppKey();
    }

    /**
     * Request state shared between DeviceIdManager and DeviceIdReportTask; the report task fills
     * deviceIdValue and appKey from owner and provider just before sending.
     */
    public static class IdRequest {
        private static int versionCode = -1;
        private static String buildType = "release";
        private static String sdkVersionName = "";
        private static String basePackage = "com.vivo.mobilead.antifraud";
        private static String extraInfo = "";
        private static boolean debugFlag = false;
        private static boolean testFlag = false;

        public ResponseCallback<?> callbackTask;
        public boolean enabled;
        public int maxAttempts;

        private IdProvider owner;
        private AppInfo provider;
        private String sourceTag;
        private String deviceIdValue = NULL_STRING;
        private String appKey = NULL_STRING;

        public IdRequest() {
        }

        public IdRequest(IdProvider owner, AppInfo provider, boolean enabled, int maxAttempts, ResponseCallback<?> callback, String tag) {
            this.owner = owner;
            this.provider = provider;
            this.enabled = true;
            this.maxAttempts = 1;
            this.callbackTask = callback;
            this.sourceTag = tag;
        }

        private void reportIfEnabled(boolean flag) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                // Builds a new report task on each call, using this request and its current
                // maxAttempts.
                new DeviceIdReportTask(this, flag, maxAttempts, false, 0L, false).start();
            }
        }

        /**
         * Static accessors used by DeviceIdReportTask; each setter returns the value it stored.
         */
        public static IdProvider getOwner(IdRequest req) {
            return req.owner;
        }

        public static String setDeviceId(IdRequest req, String id) {
            req.deviceIdValue = id;
            return id;
        }

        public static String getAppKeyOf(IdRequest req) {
            return req.appKey;
        }

        public static String getDeviceId(IdRequest req) {
            return req.deviceIdValue;
        }

        public static String setAppKey(IdRequest req, String key) {
            req.appKey = key;
            return key;
        }

        public static AppInfo getProvider(IdRequest req) {
            return req.provider;
        }

        /**
         * Starts a report when reporting is enabled, the same step fetchTask ends with.
         */
        public final void execute() {
            reportIfEnabled(enabled);
        }
    }

}

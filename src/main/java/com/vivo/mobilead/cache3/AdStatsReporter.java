/*
 * Keeps one reporter that reads identifier strings from a content provider on its own worker
 * thread, caches them in static fields, and counts how often each lookup gave a value or null.
 * Callers use the load methods. These post a typed request through sendEvent and then block on the
 * shared lock for up to two seconds, until the worker's handler stores the result and notifies.
 * Content observers registered after a first lookup post new requests when the provider data
 * changes. Every ten minutes a scheduled task joins the twelve counters into three strings,
 * inserts them through the cache store and sets the counters back to zero. getInstanceIfEnabled
 * first checks the static getter of a class that reflection loads by name.
 */
package com.vivo.mobilead.cache3;

import codec.strings.protect.runtime.decode.StringDecoder;
import codec.strings.protect.runtime.decode.TextDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdStatsReporter {

    /**
     * Cached results written by the worker thread. While primaryId or secondaryId is non-null, the
     * matching load method returns it without any provider query.
     */
    private static String primaryId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String serial;

    /**
     * Counters in success/fail pairs. A, B and C are bumped by countEvent ids 0, 1 and 2, from the
     * load methods on the caller's side. D, E and F are bumped by ids 8, 9 and 10 on the worker
     * after queries of type 0, 1 and 2.
     */
    private static int successA;
    private static int failA;
    private static int successB;
    private static int failB;
    private static int successC;
    private static int failC;
    private static int successD;
    private static int failD;
    private static int successE;
    private static int failE;
    private static int successF;
    private static int failF;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * object that is only partly built.
     */
    private static volatile AdStatsReporter instance = null;
    private static Context appContext;
    /**
     * Holds the last result of checkEnabled. isEnabled stores only a true result for good: while
     * this is false, every call repeats the check.
     */
    private static boolean initialized;
    private static volatile ProviderAccessor cacheStore;

    /**
     * One observer per request type (0, 1 and 2). registerObserver creates each at most once and
     * registers it with the content resolver.
     */
    private static SettingsObserver mainObserver;
    private static SettingsObserver keyObserver;
    private static SettingsObserver packageObserver;

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * Monitor shared by sendAndWait, which waits on it, and the worker handler, which notifies it
     * after each request.
     */
    private static Object lock = new Object();

    /**
     * initWorker must run first so that workerHandler exists before any sendEvent. appContext must
     * already be set, and getInstance does that before it constructs. The version code is read and
     * then discarded.
     */
    private AdStatsReporter() {
        initWorker();
        cacheStore = new ProviderAccessor(appContext);
        getVersionCode(appContext);
    }

    /**
     * Uses fixed delay, not fixed rate: the first flush runs after 600 seconds and each later one
     * runs 600 seconds after the previous one finishes. The sum check skips the insert when every
     * counter is zero.
     */
    private void id() {
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (getSuccessA() + getFailA() + getSuccessD() + getFailD()
                        + (getSuccessB() + getFailB() + getSuccessE() + getFailE())
                        + (getSuccessC() + getFailC() + getSuccessF() + getFailF()) > 0) {

                    ContentValues values = new ContentValues();
                    // Each group joins a caller-side pair with the worker-side pair. For example,
                    // successA=3, failA=1, successD=2 and failD=0 give "3", separator, "1",
                    // separator, "2", separator, "0".
                    String primaryCounts = formatCountsOf(AdStatsReporter.this, getSuccessA(), getFailA(), getSuccessD(), getFailD());
                    values.put(StringDecoder.decode(new byte[]{}, 59), primaryCounts);

                    String secondaryCounts = formatCountsOf(AdStatsReporter.this, getSuccessB(), getFailB(), getSuccessE(), getFailE());
                    values.put(TextDecoder.decode(new byte[]{}, 230), secondaryCounts);

                    String tertiaryCounts = formatCountsOf(AdStatsReporter.this, getSuccessC(), getFailC(), getSuccessF(), getFailF());
                    values.put(StringDecoder.decode(new byte[]{}, 204), tertiaryCounts);

                    ContentValues[] valuesArray = new ContentValues[]{values};
                    // The three group strings go in as one row, under request type 7 and a fixed
                    // name, through the shared cache store.
                    getCacheStore().insertValues(7, TextDecoder.decode(new byte[]{}, 48), valuesArray);

                    int cleared = 0;
                    setSuccessA(cleared);
                    setFailA(cleared);
                    setSuccessB(cleared);
                    setFailB(cleared);
                    setSuccessC(cleared);
                    setFailC(cleared);
                    setSuccessD(cleared);
                    setFailD(cleared);
                    setSuccessE(cleared);
                    setFailE(cleared);
                    setSuccessF(cleared);
                    setFailF(cleared);

                }
            }
        }, 10*60L, 10*60L, TimeUnit.SECONDS);
    }

    /**
     * Static bridge to the private formatter. The four ints are joined in argument order, whatever
     * the parameter names suggest.
     */
    public static String formatCountsOf(AdStatsReporter reporter, int successA, int successB, int successC, int successD) {
        return reporter.formatCounts(successA, successB, successC, successD);
    }

    /**
     * Plain string concatenation: four ints with three fixed separators between them, and none
     * before the first or after the last.
     */
    private String formatCounts(int successA, int successB, int successC, int successD) {
        String first = successA + StringDecoder.decode(new byte[]{}, 229);
        String second = first + successB + TextDecoder.decode(new byte[]{}, 41);
        String third = second + successC + StringDecoder.decode(new byte[]{}, 2);
        String result = third + successD;
        return result;
    }

    /**
     * Returns its argument unchanged. The worker calls it for type 3, and the result is not used.
     */
    public static String passValue(String value) {
        return value;
    }

    public static String passValueAlt(String value) {
        return value;
    }

    /**
     * Reads the integer versionCode of a package with a fixed name. It returns 0 when that package
     * is not installed, because the NameNotFoundException is only printed.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        String packageName = StringDecoder.decode(new byte[]{}, 12);

        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    // Posts the request to the worker thread and waits up to two seconds for its answer.
    private void sendAndWait(int type, String key) {
        // sendEvent runs while this thread holds the lock. The worker's synchronized notify block
        // therefore cannot run until wait() releases the monitor, so a fast reply is not lost
        // before the wait begins.
        synchronized (getLock()) {
            sendEvent(type, key);
            long start = SystemClock.uptimeMillis();
            try {
                getLock().wait(2000L);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 102));
            }

            // An elapsed time of 2000 ms or more means the wait timed out rather than being
            // notified. The caller then just reads whatever the static field already holds, which
            // may be null.
            if (SystemClock.uptimeMillis() - start >= 2000L) {
                DebugLog.logInfo(TextDecoder.decode(new byte[]{}, 122), TextDecoder.decode(new byte[]{}, 203));
            }
        }
    }

    public static void recordEvent(int eventId, String value) {
        countEvent(eventId, value);
    }

    /**
     * A null value counts as a failure and any non-null value as a success. Event ids other than
     * 0, 1, 2, 8, 9 and 10 are ignored.
     */
    private static void countEvent(int eventId, String value) {
        switch (eventId) {
            case 0:
                if (value == null) {
                    failA++;
                } else {
                    successA++;
                }
                break;
            case 1:
                if (value == null) {
                    failB++;
                } else {
                    successB++;

                }
                break;
            case 2:
                if (value == null) {
                    failC++;
                } else {
                    successC++;
                }
                break;
            case 8:
                if (value == null) {
                    failD++;
                } else {
                    successD++;
                }
                break;
            case 9:
                if (value == null) {
                    failE++;
                } else {
                    successE++;
                }
                break;
            case 10:
                if (value == null) {
                    failF++;
                } else {
                    successF++;
                }
                break;
        }
    }

    /**
     * The first non-null context fixes appContext, with its application context preferred when one
     * exists, and later contexts are ignored. This returns null only when no context has ever been
     * given. id() runs once, right after construction, inside the lock.
     */
    public static AdStatsReporter getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context ctx = context.getApplicationContext();
            if (ctx != null) {
                context = ctx;
            }
            appContext = context;
        }
        if (instance == null) {
            synchronized (AdStatsReporter.class) {
                if (instance == null) {

                    instance = new AdStatsReporter();

                    instance.id();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null whenever isEnabled is false. Otherwise it behaves like getInstance.
     */
    public static AdStatsReporter getInstanceIfEnabled(Context context) {
        boolean enabled = isEnabled();
        if (!enabled) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Code 11 is the only message code the worker handles. A key is attached only for types 1, 2
     * and 6; for any other type the handler reads a null key.
     */
    public void sendEvent(int type, String key) {
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(TextDecoder.decode(new byte[]{}, 23), type);
        if (type == 1 || type == 2 || type == 6) {
            bundle.putString(StringDecoder.decode(new byte[]{}, 149), key);
        }
        message.setData(bundle);
        workerHandler.sendMessage(message);
    }

    /**
     * Synchronized on the class so that concurrent loads cannot register the same observer twice.
     * Type 0 watches a fixed URI and its descendants. Type 1 appends the given key to a base URI.
     * Type 2 appends this app's package name to its URI and keeps the key only inside the
     * observer. On a change, each observer re-posts its own type and key.
     */
    private static synchronized void registerObserver(Context context, int type, String key) {
        switch (type) {
            case 0:
                if (mainObserver == null) {
                    mainObserver = new SettingsObserver(instance, 0, null);
                    context.getContentResolver().registerContentObserver(Uri.parse(TextDecoder.decode(new byte[]{}, 88)), true, mainObserver);
                }
                break;
            case 1:
                if (keyObserver == null) {
                    keyObserver = new SettingsObserver(instance, 1, key);
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 169) + key), false, keyObserver);
                }
                break;
            case 2:

                if (packageObserver == null) {
                    packageObserver = new SettingsObserver(instance, 2, key);
                    context.getContentResolver().registerContentObserver(Uri.parse(TextDecoder.decode(new byte[]{}, 233) + context.getPackageName()), false, packageObserver);
                }
                break;
        }
    }

    /**
     * Fast path: a cached value counts as a success. Otherwise this blocks for up to two seconds,
     * registers the type-0 observer, and counts whatever is now cached, so a still-null value
     * bumps failA.
     */
    public String loadPrimaryId() {
        String leader = primaryId;
        if (leader != null) {
            countEvent(0, leader);
            return primaryId;
        }
        sendAndWait(0, null);
        if (mainObserver == null) {
            registerObserver(appContext, 0, null);
        }
        countEvent(0, primaryId);
        return primaryId;
    }

    /**
     * Same flow as loadPrimaryId, but for type 1, whose request and observer each carry a key.
     */
    public String loadSecondaryId() {
        String edge = secondaryId;
        if (edge != null) {
            countEvent(1, edge);
            return secondaryId;
        }
        sendAndWait(1, TextDecoder.decode(new byte[]{}, 233));
        if (keyObserver == null) {
            registerObserver(appContext, 1, TextDecoder.decode(new byte[]{}, 43));
        }
        countEvent(1, secondaryId);
        return secondaryId;
    }

    /**
     * Always queries and always waits. It neither caches a value in advance nor counts anything.
     */
    public String loadSerial() {
        sendAndWait(4, null);
        return serial;
    }

    /**
     * One HandlerThread runs requests one at a time, so provider queries never overlap. Types 0
     * and 4 store the result even when it is null. Types 1 and 2 keep the previous value when the
     * result is null. The recorded events 8, 9 and 10 count the stored value, not the raw result.
     */
    private static void initWorker() {
        workerThread = new HandlerThread(TextDecoder.decode(new byte[]{}, 178));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 11) {
                    int type = message.getData().getInt(StringDecoder.decode(new byte[]{}, 194));
                    String key = message.getData().getString(StringDecoder.decode(new byte[]{}, 123));
                    try {
                        String result = getCacheStore().queryStringValue(type, key);
                        switch (type) {
                            case 0:
                                setPrimaryId(result);
                                recordEvent(8, getPrimaryId());
                                break;
                            case 1:
                                if (result != null) {
                                    setSecondaryId(result);
                                } else {
                                    DebugLog.logError(TextDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 214));
                                }
                                recordEvent(9, getSecondaryId());
                                break;
                            case 2:
                                if (result != null) {
                                    setTertiaryId(result);
                                } else {
                                    DebugLog.logError(TextDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 106));
                                }
                                recordEvent(10, getTertiaryId());
                                break;
                            case 3:
                                if (result != null) {
                                    passValue(result);
                                } else {
                                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 173));
                                }
                                break;
                            case 4:
                                setSerial(result);
                                break;
                            case 5:
                                if (result != null) {
                                    passValueAlt(result);
                                } else {
                                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 246));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        String err = (TextDecoder.decode(new byte[]{}, 35) + e.toString());
                        DebugLog.logError(TextDecoder.decode(new byte[]{}, 37), err);
                    }
                    // Sits after the try/catch so that even a failed query wakes the caller.
                    // notify wakes only one of the threads waiting in sendAndWait.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 70));
                }
            }
        };
    }

    public static int getSuccessA() {
        return successA;
    }

    public static int setSuccessA(int successA) {
        AdStatsReporter.successA = successA;
        return successA;
    }

    public static int getFailA() {
        return failA;
    }

    public static int setFailA(int failA) {
        AdStatsReporter.failA = failA;
        return failA;
    }

    public static int getSuccessB() {
        return successB;
    }

    public static int setSuccessB(int successB) {
        AdStatsReporter.successB = successB;
        return successB;
    }

    public static int getFailB() {
        return failB;
    }

    public static int setFailB(int failB) {
        AdStatsReporter.failB = failB;
        return failB;
    }

    public static int getSuccessC() {
        return successC;
    }

    public static int setSuccessC(int successC) {
        AdStatsReporter.successC = successC;
        return successC;
    }

    public static int getFailC() {
        return failC;
    }

    public static int setFailC(int failC) {
        AdStatsReporter.failC = failC;
        return failC;
    }

    public static int getSuccessD() {
        return successD;
    }

    public static int setSuccessD(int successD) {
        AdStatsReporter.successD = successD;
        return successD;
    }

    public static int getFailD() {
        return failD;
    }

    public static int setFailD(int failD) {
        AdStatsReporter.failD = failD;
        return failD;
    }

    public static int getSuccessE() {
        return successE;
    }

    public static int setSuccessE(int successE) {
        AdStatsReporter.successE = successE;
        return successE;
    }

    public static int getFailE() {
        return failE;
    }

    public static int setFailE(int failE) {
        AdStatsReporter.failE = failE;
        return failE;
    }

    public static int getSuccessF() {
        return successF;
    }

    public static int setSuccessF(int successF) {
        AdStatsReporter.successF = successF;
        return successF;
    }

    public static int getFailF() {
        return failF;
    }

    public static int setFailF(int failF) {
        AdStatsReporter.failF = failF;
        return failF;
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    public static String setPrimaryId(String primaryId) {
        AdStatsReporter.primaryId = primaryId;
        return primaryId;
    }

    public static String getSecondaryId() {
        return secondaryId;
    }

    public static String setSecondaryId(String secondaryId) {
        AdStatsReporter.secondaryId = secondaryId;
        return secondaryId;
    }

    public static String getTertiaryId() {
        return tertiaryId;
    }

    public static String setTertiaryId(String tertiaryId) {
        AdStatsReporter.tertiaryId = tertiaryId;
        return tertiaryId;
    }

    public static Object getLock() {
        return lock;
    }

    public static String setSerial(String serial) {
        AdStatsReporter.serial = serial;
        return serial;
    }

    public static ProviderAccessor getCacheStore() {
        return cacheStore;
    }

    /**
     * Looks up a class by name and invokes its static two-String method with the key and a fixed
     * second argument. defValue is returned only when a Throwable occurs along the way. The nested
     * try keeps a failure inside logging from escaping.
     */
    private static String reflectCall(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> cls = Class.forName(TextDecoder.decode(new byte[]{}, 58));

            String getterName = StringDecoder.decode(new byte[]{}, 172);

            Method method = cls.getMethod(getterName, new Class[]{String.class, String.class});
            value = (String) method.invoke(cls, new Object[]{key, TextDecoder.decode(new byte[]{}, 117)});
        } catch (Throwable e) {
            try {
                DebugLog.logError(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 135) + e.getMessage());
            } catch (Throwable th) {
            }
        }
        return value;
    }

    /**
     * Enabled when the first lookup equals its expected string. Failing that, it is enabled when a
     * second lookup equals a second expected string. In every other case it is disabled.
     */
    private static void checkEnabled() {
        String value = reflectCall(TextDecoder.decode(new byte[]{}, 139), TextDecoder.decode(new byte[]{}, 21));
        boolean enabled = true;
        if (!StringDecoder.decode(new byte[]{}, 6).equals(value)) {
            String fallbackValue = reflectCall(TextDecoder.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 217));
            if (!StringDecoder.decode(new byte[]{}, 90).equals(fallbackValue)) {
                enabled = false;
            }
        }
        initialized = enabled;
    }

    /**
     * Runs the reflection check on every call until it succeeds once. After that the cached true
     * is returned directly.
     */
    public static boolean isEnabled() {
        if (!initialized) {
            checkEnabled();
        }
        return initialized;
    }
}

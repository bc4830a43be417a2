/*
 * Keeps one shared instance that caches two device identifiers and a status code. Each getter
 * returns its cached value when it is non-empty. Otherwise, on devices that pass the manufacturer
 * check, it reads the value directly through DeviceIdReader. On other devices it calls initSdk,
 * which starts a lookup through MdidSdkHelper. The proxy listener and the registered IdCallback
 * fill the same fields later, so a getter can return null at first and a value on a later call.
 * setContext should run before the getters, because they all pass the stored context on.
 */
package com.vivo.mobilead.e.identifier;

import codec.strings.Log2;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.cache3.DeviceIdReader;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdCallbackRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdHelper {
    private static volatile DeviceIdHelper instance = null;
    /**
     * -1 means not yet resolved; otherwise it holds the 1, 0 or 2 produced by querySdkStatus.
     */
    private int sdkStatus = -1;
    private String oaid;
    private String vaid;
    private Context context;
    private boolean initialized;
    /**
     * Set at the start of initSdk and never cleared, so the lookup body runs at most once per
     * instance, even if that run returned early or failed.
     */
    private volatile boolean initStarted = false;

    private DeviceIdHelper() {
    }

    /**
     * Needs an exact, case-insensitive match on Build.BRAND. isVivoManufacturer is looser: it
     * accepts a substring or a prefix of the lowercased MANUFACTURER.
     */
    private static boolean isVivoBrand() {
        return StringDecoder2.decryptString(new byte[]{}, 30).equalsIgnoreCase(Build.BRAND);
    }

    private static boolean isVivoManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if(TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(Log2.decryptString(new byte[]{}, 132)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder2.decryptString(new byte[]{}, 13));
    }

    /**
     * Once resolved, the status is cached. On devices that fail the manufacturer check it stays -1
     * and is not cached, so the check repeats on every call.
     */
    public int getSdkStatus() {
        if(sdkStatus != -1) {
            return sdkStatus;
        }
        if(!isVivoManufacturer()) {
            return sdkStatus;
        }
        sdkStatus = querySdkStatus(context);
        return sdkStatus;
    }

    public void setContext(Context context) {
        // Ignores a null context, or one whose getApplicationContext is null, and keeps the
        // previously stored context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }

        this.context = context;
    }

    public String getVaid() {
        if(!TextUtils.isEmpty(vaid)) {
            return vaid;
        }

        if(isVivoManufacturer()) {
            vaid = DeviceIdReader.readVaid(context);
        } else {
            // Only starts the asynchronous lookup and returns the current field, which may still
            // be null until the listener fills it.
            initSdk(context);
        }
        return vaid;
    }

    public String getOaid() {
        if(!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        //仅vivo设备查询
        if(isVivoManufacturer()) {
            oaid = DeviceIdReader.readOaid(context);
        } else {
            initSdk(context);
        }
        return oaid;
    }

    public void initSdk(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            // On API level 23 this returns right after initStarted is set, so no lookup ever
            // happens on that level and later calls return at the guard.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            if (isVivoBrand()) {
                try {
                    Class.forName(Log2.decryptString(new byte[]{}, 79));
                    oaid = DeviceIdReader.readOaid(context);
                } catch (Throwable e) {
                }
                // A non-empty oaid from the direct read skips both the SDK path and the callback
                // registration.
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }
            // If any of these classes is missing, Class.forName throws and the SDK is not
            // initialized. The error is logged and execution still continues to the registration
            // below.
            try {
                Class.forName(Log2.decryptString(new byte[]{}, 172));
                Class.forName(StringDecoder2.decryptString(new byte[]{}, 26));
                Class.forName(StringDecoder2.decryptString(new byte[]{}, 11));
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(), new Class<?>[]{IIdentifierListener.class},
                        new InvocationHandler() {
                            // The proxy answers every listener method the same way. It takes the
                            // supplier from the single argument, or from the second argument when
                            // there are two, ignores calls with any other argument count, and
                            // returns null.
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (args != null) {
                                    if (args.length == 1) {
                                        handleIdSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleIdSupplier(args[1]);
                                    }
                                }
                                return null;
                            }

                            // the supplier is either the only argument or the second one
                            private void handleIdSupplier(Object target) {
                                if (target instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) target;
                                    try {
                                        // If getVAID throws after getOAID succeeds, oaid keeps its
                                        // new value and vaid stays unchanged.
                                        oaid = supplier.getOAID();
                                        vaid = supplier.getVAID();
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        }));
            } catch (Throwable thr) {
                Logger.e(StringDecoder2.decryptString(new byte[]{}, 153),
                        Log2.decryptString(new byte[]{}, 100));
            }
            IdCallbackRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }

    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            // Double-checked locking on the class; together with the volatile field, it lets
            // concurrent first calls still share one instance.
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    private int querySdkStatus(Context context) {
        try {
            final String sdkStatus = DeviceIdReader.readSdkStatus(context);
            // The read status is compared against two decoded constants, giving 1 for the first
            // and 0 for the second. Any other string, including null, gives 2, and so does an
            // exception.
            if (Log2.decryptString(new byte[]{}, 154).equals(sdkStatus)) {
                return 1;
            } else if(Log2.decryptString(new byte[]{}, 7).equals(sdkStatus)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e){
            return 2;
        }
    }

    /**
     * onSuccess overwrites the cached oaid, while onFailure only clears initialized and leaves any
     * oaid already cached.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String oAid) {
            initialized = true;
            oaid = oAid;
        }

        @Override
        public void onFailure(Exception exception) {
            initialized = false;
        }
    };
}

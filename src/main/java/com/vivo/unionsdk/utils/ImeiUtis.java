/*
 * Resolves a device identifier string for the SDK and caches it in a static field, trying several
 * sources in turn until one yields a non-empty value. Class loading reads a platform property and
 * uses reflection on platform classes to decide whether the device has several SIM slots. getImei
 * then uses those flags to choose between vendor-specific, CDMA and TelephonyManager lookups. The
 * lookup helpers return an empty string on the failures they catch, so the chain can move on to
 * the next source. readTextFile reads a file with an optional limit on bytes taken from its head
 * or its tail.
 */
package com.vivo.unionsdk.utils;

import codec.strings.runtime.cipher.impl.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.unionsdk.account.SdkConfig2;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImeiUtis {
    public static final String TAG = StringDecoder2.decryptString(new byte[]{}, 239);
    private static final byte[] LOCK = new byte[0];
    private static String QCOM_PLATFORM = "QCOM";
    private static String MTK_PLATFORM = "";
    private static String PLATFORM_TAG = "ro.vivo.product.solution";
    /**
     * Read once at class load; isQcom and isMtk below are fixed from this single value for the
     * life of the process.
     */
    private static String PLATFORM_INFO = Helpers.getSystemProperties(PLATFORM_TAG, "");
    private static boolean isQcom = QCOM_PLATFORM.equals(PLATFORM_INFO);
    private static boolean isMtk = MTK_PLATFORM.equals(PLATFORM_INFO);
    /**
     * Process-wide cache filled by getImei; once it holds any non-empty value, including the final
     * default, later calls return it without querying again.
     */
    private static String mImei = "";
    private static String mUfsid = "";
    /**
     * Set only by the static initializer; stays false when neither platform flag matches below API
     * 21, or when the reflective probes throw.
     */
    private static boolean isMulSimCard = false;
    public static final String DEFAULT_IMEI = StringDecoder2.decryptString(new byte[]{}, 55);
    public static final int ANDROID_VER21 = 21;
    public static final int ANDROID_VER22 = 22;
    public static final int ANDROID_VER28 = 28;
    public static final int ANDROID_VER29 = 29;
    /**
     * Evaluated once at class load: true when the system property under the decoded key, or the
     * decoded default if it is unset, contains the decoded substring. When true, getImei takes the
     * CDMA lookup instead of any multi-SIM path.
     */
    private static final boolean IS_CDMA_DEVICE = Helpers.getSystemProperties(StringDecoder2.decryptString(new byte[]{}, 100), StringDecoder.decryptString(new byte[]{}, 90)).contains(StringDecoder2.decryptString(new byte[]{}, 33));

    static {
        // Below API 21 the multi-SIM check depends on the platform. MTK reads a boolean field from
        // a fresh instance of a reflected class. Qualcomm calls a static no-argument accessor and
        // then a no-argument boolean method on its result. From API 21 on, isMultiSimEnabled
        // performs the same factory-then-query step on one class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isMtk) {
                try {
                    Class<?> clazz = Class.forName(StringDecoder.decryptString(new byte[]{}, 62));
                    Field declaredField = clazz.getDeclaredField(StringDecoder.decryptString(new byte[]{}, 94));
                    declaredField.setAccessible(true);
                    isMulSimCard = declaredField.getBoolean(clazz.newInstance());
                    clazz.getDeclaredField(StringDecoder.decryptString(new byte[]{}, 100)).setAccessible(true);
                } catch (Exception e) {
                    // Failure is only logged; isMulSimCard keeps its false default.
                    LOG.e(StringDecoder2.decryptString(new byte[]{}, 227), StringDecoder2.decryptString(new byte[]{}, 20) + e.getMessage());
                }
            } else if (isQcom) {
                // Reset first, so an exception anywhere below leaves the flag false.
                isMulSimCard = false;
                try {
                    Class<?> cls = Class.forName(StringDecoder2.decryptString(new byte[]{}, 81));
                    Method method = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 109), new Class[0]);
                    if (method != null) {
                        Object instance = method.invoke((Object) null, new Object[0]);
                        Method multiSimMethod = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 8), new Class[0]);
                        if (multiSimMethod != null) {
                            isMulSimCard = ((Boolean) multiSimMethod.invoke(instance, new Object[0])).booleanValue();
                        }
                    }
                } catch (Exception e) {
                    LOG.e(StringDecoder2.decryptString(new byte[]{}, 21), StringDecoder.decryptString(new byte[]{}, 123) + e.getMessage());
                }
            }
        } else {
            isMulSimCard = isMultiSimEnabled();
        }
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 185), StringDecoder2.decryptString(new byte[]{}, 44) + isMtk + StringDecoder2.decryptString(new byte[]{}, 78) + isMulSimCard);
    }

    /**
     * Calls a static method taking the Context on a reflected class, then calls a method taking an
     * int on the returned object with slot 0. Returns "" when that object is null or any exception
     * is thrown, which getImei treats as a cue to try the next source.
     */
    private static String funtouchSDKImei(Context context) {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decryptString(new byte[]{}, 13));
            Method method = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 223), new Class[]{Context.class});
            if (method != null) {
                Object instance = method.invoke((Object) null, new Object[]{context});
                if (instance != null) {
                    return (String) instance.getClass().getMethod(StringDecoder2.decryptString(new byte[]{}, 155), new Class[]{Integer.TYPE}).invoke(instance, new Object[]{0});
                }
                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Gets an instance through a static no-argument method, then calls a method taking the slot
     * index on it. Its string is returned unchanged and may be null; any exception yields "".
     */
    private static String getDeviceIdOfMtk(int slotIndex) {
        try {
            Class<?> cls = Class.forName(StringDecoder.decryptString(new byte[]{}, 44));
            Method method = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 14), new Class[0]);
            if (method != null) {
                Object instance = method.invoke((Object) null, new Object[0]);
                Method deviceIdMethod = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 1), new Class[]{Integer.TYPE});
                if (deviceIdMethod != null) {
                    return (String) deviceIdMethod.invoke(instance, new Object[]{Integer.valueOf(slotIndex)});
                }
                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same factory-then-query pattern as getDeviceIdOfMtk, on a different reflected class. It is
     * used for every multi-SIM device that is not flagged MTK.
     */
    private static String getDeviceIdOfQcom(int slotIndex) {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decryptString(new byte[]{}, 172));
            Method method = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 204), new Class[0]);
            if (method != null) {
                Object instance = method.invoke((Object) null, new Object[0]);
                Method deviceIdMethod = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 64), new Class[]{Integer.TYPE});
                if (deviceIdMethod != null) {
                    return (String) deviceIdMethod.invoke(instance, new Object[]{Integer.valueOf(slotIndex)});
                }
                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns "" without caching when configuration forbids the identifier or the SDK config is
     * disabled, so those checks run on every call. Otherwise sources are tried in order, each only
     * while mImei is still empty: the vendor lookup (API 22 and up), the CDMA service or the
     * multi-SIM call for slot 0, TelephonyManager via reflection, the plain getDeviceId, and
     * finally a decoded default.
     */
    public static String getImei(Context context) {
        if (ConfigUtils.canNotUseImei(context)) {
            LOG.d(StringDecoder2.decryptString(new byte[]{}, 57), StringDecoder2.decryptString(new byte[]{}, 66));
            return "";
        } else if (!SdkConfig2.getInstance().isEnabled()) {
            LOG.d(StringDecoder2.decryptString(new byte[]{}, 99), StringDecoder.decryptString(new byte[]{}, 210));
            return "";
        } else {
            if (TextUtils.isEmpty(mImei)) {
                LOG.i(StringDecoder2.decryptString(new byte[]{}, 99), StringDecoder.decryptString(new byte[]{}, 99));
                // Fetched up front because both the reflective and the plain TelephonyManager
                // steps below use it.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decryptString(new byte[]{}, 146));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    mImei = funtouchSDKImei(context);
                }
                if (TextUtils.isEmpty(mImei)) {
                    // A CDMA device skips the multi-SIM path entirely, even when isMulSimCard is
                    // true.
                    if (IS_CDMA_DEVICE) {
                        mImei = getImei1OfCdma();
                    } else if (isMulSimCard) {
                        if (isMtk) {
                            mImei = getDeviceIdOfMtk(0);
                        } else {
                            mImei = getDeviceIdOfQcom(0);
                        }
                    }
                }
                if (TextUtils.isEmpty(mImei)) {
                    // Stays -1 when the count cannot be read, which falls back to the single-slot call
                    int intValue = -1;
                    try {
                        // Reads the slot count through a no-argument method returning Integer. The
                        // method's accessibility flag is put back to its earlier value after the
                        // call.
                        Method method = telephonyManager.getClass().getMethod(StringDecoder2.decryptString(new byte[]{}, 198), new Class[0]);
                        boolean isAccessible = method.isAccessible();
                        method.setAccessible(true);
                        intValue = ((Integer) method.invoke(telephonyManager, new Object[0])).intValue();
                        method.setAccessible(isAccessible);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    try {
                        // With a count of 2 or more, the slot-indexed method is called for slot 0.
                        // A count of 1, 0 or the -1 default uses the no-argument method instead.
                        if (intValue > 1) {
                            Method slotMethod = telephonyManager.getClass().getMethod(StringDecoder.decryptString(new byte[]{}, 53), new Class[]{Integer.TYPE});
                            boolean wasAccessible = slotMethod.isAccessible();
                            slotMethod.setAccessible(true);
                            mImei = (String) slotMethod.invoke(telephonyManager, new Object[]{0});
                            slotMethod.setAccessible(wasAccessible);
                        } else {
                            Method singleMethod = telephonyManager.getClass().getMethod(StringDecoder.decryptString(new byte[]{}, 179), new Class[0]);
                            boolean wasAccessible = singleMethod.isAccessible();
                            singleMethod.setAccessible(true);
                            mImei = (String) singleMethod.invoke(telephonyManager, new Object[0]);
                            singleMethod.setAccessible(wasAccessible);
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(mImei)) {
                    try {
                        // getDeviceId needs the phone-state permission. A SecurityException is
                        // swallowed, and the decoded default below takes over.
                        mImei = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                    }
                }
                if (TextUtils.isEmpty(mImei)) {
                    // This default is cached like any real value, so later calls never retry the
                    // lookup chain.
                    mImei = StringDecoder.decryptString(new byte[]{}, 137);
                }
            }
            return mImei;
        }
    }

    /**
     * Obtains an object through a static method taking a String, then passes it to a static method
     * taking an IBinder on a second class. A no-argument method on the resulting service supplies
     * the string. The listed reflection exceptions are printed and yield ""; other runtime
     * exceptions propagate out of getImei.
     */
    private static String getImei1OfCdma() {
        try {
            Method method = Class.forName(StringDecoder2.decryptString(new byte[]{}, 51)).getMethod(StringDecoder2.decryptString(new byte[]{}, 39), new Class[]{String.class});
            Object binder = method.invoke((Object) null, new Object[]{StringDecoder2.decryptString(new byte[]{}, 83)});
            Class<?> cls = Class.forName(StringDecoder.decryptString(new byte[]{}, 20));
            Object service = cls.getMethod(StringDecoder.decryptString(new byte[]{}, 208), new Class[]{IBinder.class}).invoke((Object) null, new Object[]{binder});
            if (service != null) {
                return (String) service.getClass().getMethod(StringDecoder2.decryptString(new byte[]{}, 209), new Class[0]).invoke(service, new Object[0]);
            }
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns false on any exception. It is called only from the static initializer, for API 21
     * and up.
     */
    private static boolean isMultiSimEnabled() {
        boolean enabled = false;
        try {
            Class<?> cls = Class.forName(StringDecoder2.decryptString(new byte[]{}, 188));
            Method method = cls.getMethod(StringDecoder2.decryptString(new byte[]{}, 169), new Class[0]);
            if (method != null) {
                Object instance = method.invoke((Object) null, new Object[0]);
                Method multiSimMethod = cls.getMethod(StringDecoder.decryptString(new byte[]{}, 75), new Class[0]);
                if (multiSimMethod != null) {
                    enabled = ((Boolean) multiSimMethod.invoke(instance, new Object[0])).booleanValue();
                }
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    /**
     * Reads a file as a string in the platform default charset. max > 0 keeps at most the first
     * max bytes, max < 0 keeps the last -max bytes, and max == 0 reads everything. When ellipsis
     * is non-null, it marks the side where bytes were dropped. Both streams are closed in the
     * finally block, even when reading throws.
     */
    private static String readTextFile(File file, int max, String ellipsis) throws IOException {
        String text;
        InputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            long length = file.length();
            // False only when max is 0 and the file length is 0 or unknown. That case goes to the
            // unbounded loop at the end.
            if (max > 0 || ((length > 0 && max == 0) || max < 0)) {
                int limit;
                // For max > 0 the limit is the smaller of the file length and max; for max = 0 it
                // is the length. For max = 5 and a 3-byte file, limit = 3. For max = -4, limit
                // stays -4, since a positive length is never below a negative max.
                if (length > 0 && (max == 0 || length < ((long) max))) {
                    limit = (int) length;
                } else {
                    limit = max;
                }
                if (max < 0) {
                    // Keep only the last -max bytes, reading into two buffers in turn
                    byte[] current = null;
                    byte[] previous = null;
                    boolean wrapped = false;
                    while (true) {
                        boolean truncated = true;
                        // wrapped turns true from the third read onward, once both buffers exist,
                        // meaning at least one full buffer of earlier data has been discarded.
                        if (current != null) {
                            wrapped = true;
                        }
                        if (current == null) {
                            current = new byte[(-limit)];
                        }
                        // Each read asks for -max bytes. A full read means more data may follow,
                        // so the buffers swap and the loop reads again.
                        int read = bufferedInputStream.read(current);
                        if (read != current.length) {
                            if (previous == null && read <= 0) {
                                return "";
                            }
                            if (previous == null) {
                                return new String(current, 0, read);
                            }
                            // Trace with max = -4 and a 10-byte file: full reads give bytes 0..3,
                            // then 4..7, and the third read returns 2. previous holds 4..7 and is
                            // shifted left by 2, and the 2 new bytes fill its end. The result is
                            // bytes 6..9 with the ellipsis in front.
                            if (read > 0) {
                                System.arraycopy(previous, read, previous, 0, previous.length - read);
                                System.arraycopy(current, 0, previous, previous.length - read, read);
                            } else {
                                // An empty read right after one full buffer means the file was
                                // exactly -max bytes, so no ellipsis is added. After two or more
                                // full buffers, earlier data was dropped, so the ellipsis is
                                // added.
                                truncated = wrapped;
                            }
                            if (ellipsis == null || !truncated) {
                                return new String(previous);
                            }
                            return ellipsis + new String(previous);
                        }
                        byte[] swap = current;
                        current = previous;
                        previous = swap;
                    }
                } else {
                    // One byte beyond the limit is requested, so a read of limit + 1 shows the
                    // file is longer. With max = 5 and a 10-byte file, 6 bytes come back and the
                    // text is the first 5 plus the ellipsis.
                    byte[] buffer = new byte[(limit + 1)];
                    int read = bufferedInputStream.read(buffer);
                    if (read <= 0) {
                        return "";
                    }
                    if (read <= limit) {
                        text = new String(buffer, 0, read);
                    } else if (ellipsis == null) {
                        text = new String(buffer, 0, limit);
                    } else {
                        text = new String(buffer, 0, limit) + ellipsis;
                    }
                    return text;
                }
            } else {
                // No limit and unknown length: read everything
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The loop stops at the first read that does not fill the 1024-byte buffer and
                // takes that as the end of data.
                byte[] buffer = new byte[1024];
                int read;
                do {
                    read = bufferedInputStream.read(buffer);
                    if (read > 0) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                } while (read == 1024);
                // Decodes the collected bytes with the platform default charset.
                return byteArrayOutputStream.toString();
            }
        } finally {
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }
}

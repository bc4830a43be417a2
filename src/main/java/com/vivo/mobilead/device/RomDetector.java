/*
 * Identifies the device's ROM vendor from android.os.Build fields and from values read through a
 * reflectively loaded class. Each isVendor method compares Build.MANUFACTURER or Build.BRAND
 * case-insensitively against strings from StringDecoder or StringDecoder2. isVendorD also searches
 * Build.DISPLAY, and isVendorH also accepts a non-empty reflective value. reflectiveGet is the one
 * path for those reflective reads and never returns null, so the hasReflectiveValue methods and
 * isVendorH can test its result for emptiness. All methods are static and keep no state.
 */
package com.vivo.mobilead.device;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomDetector {

    /**
     * 通过反射调用静态方法取值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 取到的值，失败时为空字符串
     */
    public static String reflectiveGet(String key, String defaultValue) {
        // Starts null so that a failure in loading the class, finding the method or invoking it
        // falls through to the empty-string default below.
        String value = null;
        try {
            Class<?> propClazz = Class.forName(StringDecoder.decryptString(new byte[]{},
                    232));
            Method getMethod = propClazz.getMethod(StringDecoder.decryptString(new byte[]{},
                    77),
                    String.class, String.class);
            // The class object is passed as the receiver, which Java ignores when the looked-up
            // method is static.
            value = (String) getMethod.invoke(propClazz, key, defaultValue);
        } catch (Throwable t) {
            // Catching Throwable keeps a missing class, a missing method and errors raised inside
            // the invoked method from reaching callers; the cause goes only to Logger, which
            // prints nothing unless enabled.
            Logger.log(StringDecoder2.decryptString(new byte[]{},
                    151) + t);
        }
        // Also covers the invoked method returning null, so callers can pass the result to
        // TextUtils.isEmpty without a null check.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean isVendorA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                247)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                56));
    }

    /**
     * True only when the property read returns non-empty text; a missing key and a reflection
     * failure both give false because the default passed is empty.
     */
    public static boolean hasReflectiveValueA() {
        return !TextUtils.isEmpty(reflectiveGet(StringDecoder.decryptString(new byte[]{},
                189), ""));
    }

    public static boolean isVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                235)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                73)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 196));
    }

    public static boolean isVendorC() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                113)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                131)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                213));
    }


    /**
     * Besides manufacturer and brand, this also matches when the upper-cased Build.DISPLAY
     * contains a given string, so that string must be upper-case to ever match.
     */
    public static boolean isVendorD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                162)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 87)) || Build.DISPLAY.toUpperCase().contains(StringDecoder.decryptString(new byte[]{},
                185));
    }

    /**
     * Same non-empty test as hasReflectiveValueA, against a different key.
     */
    public static boolean hasReflectiveValueB() {
        return !TextUtils.isEmpty(reflectiveGet(StringDecoder.decryptString(new byte[]{},
                127), ""));
    }


    public static boolean isVendorE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                216)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                141));
    }

    public static boolean isVendorF() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                137)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                45));
    }

    public static boolean isVendorG() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                189)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                102));
    }

    /**
     * The || chain short-circuits, so the reflective read runs only when none of the three Build
     * comparisons match.
     */
    public static boolean isVendorH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                130)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                142)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                91)) || !TextUtils.isEmpty(reflectiveGet(StringDecoder2.decryptString(new byte[]{},
                205), ""));
    }

    public static boolean isVendorI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{},
                133)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                77));
    }

    public static boolean isVendorJ() {
        String manufacturer = Build.MANUFACTURER;
        // Guards an empty or null manufacturer before lower-casing; the match that follows is a
        // substring or prefix test on the lower-cased name rather than an equality test.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringDecoder2.decryptString(new byte[]{},
                144)) || manufacturer.toLowerCase().startsWith(StringDecoder2.decryptString(new byte[]{},
                202));
    }

    public static boolean isVendorK() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                149)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                155)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                7));
    }

    public static boolean isVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                131)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{},
                120));
    }


}

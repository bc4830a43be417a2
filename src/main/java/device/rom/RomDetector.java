/*
 * Works out the device's ROM brand and version once and keeps the result in a static RomInfo.
 * detectRom lowercases Build.BRAND and Build.MANUFACTURER, using fixed fallback strings when they
 * are missing. It then walks the brand-group arrays in a fixed order, and the first group that
 * matchesAny finds supplies the brand. That group's property name is passed to getSystemProperty,
 * which tries several sources in turn and stops at the first non-empty value. The reflective
 * Method those calls share is resolved once under the class lock, and isFirstRom and
 * RomInfo.toString both read the cached result.
 */
package device.rom;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 手机ROM信息检测器
 */
public final class RomDetector {

    /**
     * Cached result of detectRom; once it is non-null, every later call returns this same instance
     * without detecting again.
     */
    public static RomInfo cachedInfo;
    /**
     * Reflective handle found on Build by getSystemProperty; it stays null if the lookup fails, so
     * the lookup is tried again on the next call.
     */
    public static java.lang.reflect.Method getPropertyMethod;

    /**
     * Holds the result of detectRom: the matched group's first entry (or the lowercased
     * manufacturer) as brand, and the property value read by getSystemProperty as version.
     */
    public static class RomInfo {
        public String brand;
        public String version;

        @Override
        public String toString() {
            // Puts brand and version between three strings returned by the decoders; a null field
            // is printed as "null" by string concatenation.
            return StringDecoder2.decryptString(new byte[]{}, 196) + brand +
                   StringDecoder.decryptString(new byte[]{}, 46) + version + StringDecoder2.decryptString(new byte[]{}, 232);
        }
    }

    // ==================== Brand Detection Arrays ====================
    public static final String[] splitVersionBrands = {};
    /**
     * Each group array is tested in declaration order, and when a group matches, its element [0]
     * becomes the reported brand; an empty array never matches, so indexing [0] in its branch is
     * never reached.
     */
    public static final String[] firstRomBrands = {StringDecoder.decryptString(new byte[]{}, 194)};
    public static final String[] secondRomBrands = {};
    public static final String[] thirdRomBrands = {};
    public static final String[] fourthRomBrands = {};
    public static final String[] fifthRomBrands = {};
    public static final String[] sixthRomBrands = {};
    public static final String[] seventhRomBrands = {};
    public static final String[] eighthRomBrands = {};
    public static final String[] ninthRomBrands = {};
    /**
     * This group has two entries, and a match on either one still reports the first entry as the
     * brand.
     */
    public static final String[] tenthRomBrands = {StringDecoder2.decryptString(new byte[]{}, 70), StringDecoder.decryptString(new byte[]{}, 144)};
    public static final String[] eleventhRomBrands = {};
    public static final String[] twelfthRomBrands = {};
    public static final String[] thirteenthRomBrands = {};
    public static final String[] fourteenthRomBrands = {};
    public static final String[] fifteenthRomBrands = {};
    public static final String[] sixteenthRomBrands = {StringDecoder.decryptString(new byte[]{}, 220)};
    public static final String[] seventeenthRomBrands = {};
    public static final String[] eighteenthRomBrands = {};
    public static final String[] nineteenthRomBrands = {};

    // ==================== Public API ====================

    /**
     * 检测ROM信息（带缓存）
     */
    public static RomInfo detectRom() {
        // Cache check; the first call does the detection and every later call returns the same
        // object.
        if (cachedInfo != null) {
            return cachedInfo;
        }

        cachedInfo = new RomInfo();
        String brand = null;
        try {
            String buildBrand = Build.BRAND;
            if (!TextUtils.isEmpty(buildBrand)) {
                brand = buildBrand.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        // Build.BRAND was empty or reading it threw, so a fixed fallback string is used;
        // matchesAny then calls contains on a non-null value.
        if (brand == null) {
            brand = StringDecoder2.decryptString(new byte[]{}, 35);
        }
        String manufacturer = null;
        try {
            String buildManufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(buildManufacturer)) {
                manufacturer = buildManufacturer.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        // Same fallback as for brand, so manufacturer is also non-null before matching.
        if (manufacturer == null) {
            manufacturer = StringDecoder.decryptString(new byte[]{}, 26);
        }

        // 依次检测各品牌
        if (matchesAny(brand, manufacturer, splitVersionBrands)) {
            // The raw value is split with String.split, which treats the decoded separator as a
            // regex. If the pattern were "-", for example, "x-9-y" would give ["x","9","y"] and
            // version "9"; with no separator present, the whole value is kept.
            cachedInfo.brand = splitVersionBrands[0];
            String rawVersion = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 149));
            String[] versionParts = rawVersion.split(StringDecoder.decryptString(new byte[]{}, 61));
            if (versionParts.length > 1) {
                cachedInfo.version = versionParts[1];
            } else {
                cachedInfo.version = rawVersion;
            }
        } else if (matchesAny(brand, manufacturer, firstRomBrands)) {
            cachedInfo.brand = firstRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 39));
        } else if (matchesAny(brand, manufacturer, secondRomBrands)) {
            cachedInfo.brand = secondRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 48));
        } else if (matchesAny(brand, manufacturer, thirdRomBrands)) {
            cachedInfo.brand = thirdRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 228));
        } else if (matchesAny(brand, manufacturer, fourthRomBrands)) {
            cachedInfo.brand = fourthRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 232));
        } else if (matchesAny(brand, manufacturer, fifthRomBrands)) {
            cachedInfo.brand = fifthRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 216));
        } else if (matchesAny(brand, manufacturer, sixthRomBrands)) {
            cachedInfo.brand = sixthRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 69));
        } else if (matchesAny(brand, manufacturer, seventhRomBrands)) {
            cachedInfo.brand = seventhRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 57));
        } else if (matchesAny(brand, manufacturer, eighthRomBrands)) {
            cachedInfo.brand = eighthRomBrands[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 92));
        } else if (matchesAny(brand, manufacturer, ninthRomBrands)) {
            cachedInfo.brand = ninthRomBrands[0];
            // getSystemProperty returns "" at once for an empty name, so every branch that passes
            // "" leaves version empty.
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tenthRomBrands)) {
            cachedInfo.brand = tenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, eleventhRomBrands)) {
            cachedInfo.brand = eleventhRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, twelfthRomBrands)) {
            cachedInfo.brand = twelfthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, thirteenthRomBrands)) {
            cachedInfo.brand = thirteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, fourteenthRomBrands)) {
            cachedInfo.brand = fourteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, fifteenthRomBrands)) {
            cachedInfo.brand = fifteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, sixteenthRomBrands)) {
            cachedInfo.brand = sixteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, seventeenthRomBrands)) {
            cachedInfo.brand = seventeenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, eighteenthRomBrands)) {
            cachedInfo.brand = eighteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, nineteenthRomBrands)) {
            cachedInfo.brand = nineteenthRomBrands[0];
            cachedInfo.version = getSystemProperty("");
        } else {
            // No group matched, so the lowercased manufacturer (or its fallback) is reported as
            // the brand, and the version is "" because of the empty property name.
            cachedInfo.brand = manufacturer;
            cachedInfo.version = getSystemProperty("");
        }

        return cachedInfo;
    }

    /**
     * 判断检测结果是否属于第一组品牌
     */
    public static boolean isFirstRom() {
        // Runs detection on first use, then compares the cached brand with the first group's name.
        // It is true only when that group was the one matched.
        return firstRomBrands[0].equals(detectRom().brand);
    }

    // ==================== Helper Methods ====================

    public static boolean matchesAny(String brand, String manufacturer, String... brands) {
        // A substring test on both values: for example, brand "abcx" matches the entry "bc".
        // Because groups are checked in order, a value containing entries from two groups is
        // claimed by the earlier one.
        for (String b : brands) {
            if (brand.contains(b) || manufacturer.contains(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取系统属性（支持反射）
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        // An empty or null name skips every source, including the Build.DISPLAY fallback, and
        // returns "".
        if (TextUtils.isEmpty(propName)) {
            return line;
        }
        BufferedReader input = null;
        // 依次尝试：反射调用 Build 的方法、执行命令、读取系统目录下的属性文件、反射调用另一个类的方法
        synchronized (RomDetector.class) {
            if (getPropertyMethod == null) {
                String buildMethodName = StringDecoder.decryptString(new byte[]{}, 22);
                Method getMethod = null;
                try {
                    Class<Build> buildClazz = Build.class;
                    // getDeclaredMethod can return a non-public method, which is why
                    // setAccessible(true) is needed before invoke.
                    getMethod = buildClazz.getDeclaredMethod(buildMethodName, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                if (getMethod != null) {
                    getMethod.setAccessible(true);
                    getPropertyMethod = getMethod;
                }
            }
        }

        if (getPropertyMethod != null) {
            try {
                // The receiver is null, so this works only if the resolved method is static; any
                // failure falls through to the next source.
                line = (String) getPropertyMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(line)) {
                    return line;
                }
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(propName)) {
            try {
                // Runs a shell command made of a decoded prefix plus the property name, and keeps
                // only the first line of output. readLine returns null when there is no output,
                // and the isEmpty check below treats that null as empty.
                Process p = Runtime.getRuntime().exec(StringDecoder2.decryptString(new byte[]{}, 184) + propName);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                line = input.readLine();
            } catch (java.io.IOException ex) {
                line = "";
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }

            if (TextUtils.isEmpty(line)) {
                line = "";
                try {
                    Properties properties = new Properties();
                    // Loads a properties file relative to Environment.getRootDirectory() and looks
                    // up the same key, with "" as the default. A missing or unreadable file also
                    // ends up as "".
                    File propFile = new File(android.os.Environment.getRootDirectory(), StringDecoder2.decryptString(new byte[]{}, 100));
                    try (FileInputStream propStream = new FileInputStream(propFile)) {
                        properties.load(propStream);
                    }
                    line = properties.getProperty(propName, "");
                } catch (Exception e) {
                    line = "";
                }

                if (TextUtils.isEmpty(line)) {
                    line = "";
                    // This reflective lookup is tried only on API levels below P (28). The method
                    // found is invoked with the name and a default of "".
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        Class<?> propertyClass = null;
                        try {
                            propertyClass = Class.forName(StringDecoder2.decryptString(new byte[]{}, 86));
                        } catch (Exception ignored) {
                        }
                        if (propertyClass != null) {
                            String methodName = StringDecoder.decryptString(new byte[]{}, 200);
                            try {
                                java.lang.reflect.Method lookupMethod = propertyClass.getMethod(methodName, String.class, String.class);
                                line = (String) lookupMethod.invoke(propertyClass, propName, "");
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }

        // An empty result, or one equal to a specific decoded marker string, is replaced by the
        // lowercased Build.DISPLAY when that value is available.
        if (TextUtils.isEmpty(line) || line.equals(StringDecoder2.decryptString(new byte[]{}, 234))) {
            try {
                String display = android.os.Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    line = display.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }

        // A last decoded default is used when every source, including Build.DISPLAY, gave nothing.
        return TextUtils.isEmpty(line) ? StringDecoder2.decryptString(new byte[]{}, 125) : line;
    }
}

/*
 * Looks up string settings for a package from two sources in turn: values copied into
 * SharedPreferences from a versioned JSON file in a config directory, then a JSON file named after
 * the package. getInstance returns one shared manager, and init must supply a Context before
 * lookups work. getString builds and caches one source list per package and returns the first
 * non-empty value, or the caller's default. The prefs source imports a file only when the CRC32 of
 * its content matches the version prefix in the file name and differs from the version stored last
 * time. Both sources parse through parseJsonMap and read through readFile.
 */
package com.vivo.ic.dm.config;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 163);
    private static final String KEY_PREFIX = StringDecoder2.decryptString(new byte[]{}, 176);
    private static final String CONFIG_FILE_SUFFIX = StringDecoder.decode(new byte[]{}, 92);
    private static final String PREFS_FILE =
            StringDecoder2.decryptString(new byte[]{}, 232);
    private static final String KEY_VERSION = StringDecoder2.decryptString(new byte[]{}, 131);
    private static final String KEY_ENABLED = StringDecoder2.decryptString(new byte[]{}, 137);
    private static final String KEY_PATH = StringDecoder.decode(new byte[]{}, 171);
    private static final String CONFIG_DIR = StringDecoder.decode(new byte[]{}, 169);
    private static final String NULL_VALUE = null;

    /**
     * Application context set by init; while it is null, getString logs and returns the default.
     */
    private Context context;

    /**
     * Source lists keyed by package name, created lazily on the first lookup and touched only
     * inside the synchronized getString.
     */
    private Map<String, List<ConfigSource>> providerCache;

    private static ConfigManager instance;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 必须优先调用该方法初始化后才能工作
     */
    public void init(final Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 102));
            return;
        }
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取配置项中的键值对
     */
    public String getString(final String key, final String def) {
        // Passes a decoded package name; the three-argument form falls back to the app's own
        // package only when given null.
        return getString(key, def,
                StringDecoder2.decryptString(new byte[]{}, 152));
    }

    /**
     * Synchronized because the source cache and each source's lazy loading are shared state with
     * no locking of their own.
     */
    public synchronized String getString(final String key, final String def, String pkg) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 47));
            return def;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 242));
            return def;
        }

        if (pkg == null) {
            pkg = context.getPackageName();
        }

        if (providerCache == null) {
            providerCache = new HashMap<>();
        }

        Log.d(TAG, StringDecoder.decode(new byte[]{}, 132) + providerCache.size());

        // Each package gets its sources once, with prefs before the file, so a value held in prefs
        // wins over the same key in the package file.
        List<ConfigSource> providers = providerCache.get(pkg);
        if (providers == null) {
            providers = new ArrayList<>();
            providers.add(new PrefsConfigSource(pkg));
            providers.add(new FileConfigSource(pkg));
            providerCache.put(pkg, providers);
        }

        String value = resolveValue(key, providers);

        // When no source yields a non-empty value, def is returned, e.g. a key absent from both
        // sources gives def.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            value = def;
        }
        return value;
    }

    private String resolveValue(final String key, List<ConfigSource> list) {
        String value = null;
        // isAvailable is called before get; for the prefs source, that call is what triggers the
        // one-time import. The first non-empty value ends the loop.
        for (ConfigSource provider : list) {
            if (!provider.isAvailable()) {
                continue;
            }
            value = provider.get(key);
            if (!TextUtils.isEmpty(value)) {
                // 获取到值立即返回
                break;
            }
        }
        // Turns null into an empty string so getString only has to test for emptiness.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * 将 JSON 内容解析为键值对
     */
    private Map<String, String> parseJsonMap(byte[] content)
            throws UnsupportedEncodingException, JSONException {
        // The bytes are decoded with a charset named by a decoded constant and trimmed before
        // parsing; malformed JSON throws JSONException to the caller.
        JSONObject configObj = new JSONObject(new String(content,
                StringDecoder2.decryptString(new byte[]{}, 214)).trim());
        // Content without the expected top-level key gives null rather than an empty map.
        if (!configObj.has(StringDecoder.decode(new byte[]{}, 244))) {
            return null;
        }
        JSONArray configArray =
                configObj.getJSONArray(StringDecoder.decode(new byte[]{}, 2));
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject config = configArray.getJSONObject(i);
            // getString throws JSONException when an entry lacks either field, which aborts the
            // whole parse.
            String key = config.getString(StringDecoder.decode(new byte[]{}, 251));
            String val = config.getString(StringDecoder.decode(new byte[]{}, 138));

            // Entries with an empty key or value are dropped, and a repeated key keeps the later
            // value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                out.put(key, val);
            }
        }
        return out;
    }

    /**
     * Reads the whole file in 1 KB chunks; any failure, such as a missing file, is logged and
     * gives null, which callers treat as no content.
     */
    private byte[] readFile(File file) {
        byte[] result = null;
        FileInputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count;
            baos = new ByteArrayOutputStream(buffer.length);
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }

            result = baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 109), e);
        } finally {
            // Both streams are closed in finally, whether or not reading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Static bridges that let the inner source classes reach the private context and helpers
     * through an explicit ConfigManager instance.
     */
    public static Context getContext(ConfigManager thisclass) {
        return thisclass.context;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readFileBytes(ConfigManager thisclass, File file) {
        return thisclass.readFile(file);
    }

    public static Map parseConfig(ConfigManager thisclass, byte[] data) throws UnsupportedEncodingException, JSONException {
        return thisclass.parseJsonMap(data);
    }

    /**
     * A lookup source; resolveValue asks isAvailable before each get and skips any source that
     * returns false.
     */
    public interface ConfigSource {
        /**
         * 该配置源是否可用
         *
         * @return true表示可用，false表示当前配置源不存在或不可用
         */
        public boolean isAvailable();

        public String get(final String key);
    }

    /**
     * Inner rather than static, so every source is tied to the ConfigManager that created it.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(final String packageName) {
            this.packageName = packageName;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Set at the very start of loadPrefs, so the import is attempted only once per source,
         * even when it fails.
         */
        private boolean loaded = false;
        /**
         * Result of getAll on the prefs file, fetched on the first get and reused afterwards.
         */
        private Map<String, ?> cache;

        public PrefsConfigSource(final String packageName) {
            super(packageName);
        }

        private void loadPrefs() {
            if (!loaded) {
                loaded = true;
            } else {
                return;
            }
            // Picks the first file in the config directory whose path ends with the package name;
            // if several match, the listing order decides.
            File configDir = new File(StringDecoder.decode(new byte[]{}, 169));
            File file = null;
            if (configDir.exists()) {
                File[] files = configDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) {
                    file = files[0];
                }
            }
            if (file == null || !file.exists()) {
                return;
            }
            String name = file.getName();
            int i = name.lastIndexOf(packageName);
            // The part of the name before the last occurrence of the package name is the version,
            // e.g. abcpkg with package pkg gives abc; a name with no prefix (index 0) is ignored.
            if (i <= 0) {
                return;
            }
            try {
                SharedPreferences sp =
                        ConfigManager.getContext(ConfigManager.this).getSharedPreferences(
                                StringDecoder.decode(new byte[]{}, 20), Context.MODE_PRIVATE);
                String version = name.substring(0, i);

                // If prefs already record this version for the package, the file was imported
                // before and is not read again.
                if (sp.getString(StringDecoder.decode(new byte[]{}, 65) + packageName, "").equals(version)) {
                    Log.i(getTag(), StringDecoder.decode(new byte[]{}, 235));
                    return;
                }

                byte[] content = readFileBytes(ConfigManager.this, file);
                if (content == null) {
                    Log.e(getTag(),
                            StringDecoder2.decryptString(new byte[]{}, 4));
                    return;
                }

                CRC32 crc32 = new CRC32();
                crc32.update(content);
                String versionFormat = StringDecoder2.decryptString(new byte[]{}, 51);
                // The CRC32 of the content, formatted with a decoded pattern, must equal the
                // version in the file name; a file whose content does not match its name is
                // rejected.
                version = String.format(versionFormat, crc32.getValue());
                if (!version.equals(name.substring(0, i))) {
                    Log.e(getTag(), StringDecoder.decode(new byte[]{}, 16));
                    return;
                }

                Map configMap = parseConfig(ConfigManager.this, content);

                // 缓存到sharepreference中
                if (configMap != null && configMap.size() > 0) {
                    // Only a non-empty map is written: the version key plus each setting stored
                    // under packageName + key, committed in one edit.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(StringDecoder.decode(new byte[]{}, 23) + packageName, version);
                    Iterator entries = configMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        editor.putString(packageName + key, value);
                    }
                    // A failed commit is only logged, and because loaded is already true this
                    // source does not retry.
                    if (!editor.commit()) {
                        Log.e(getTag(),
                                StringDecoder2.decryptString(new byte[]{}, 135));
                        return;
                    }
                }
            } catch (Exception e) {
                // Read, parse and prefs errors are logged, and nothing is committed for this
                // attempt.
                Log.e(getTag(),
                        StringDecoder2.decryptString(new byte[]{}, 83), e);
            }
        }

        public boolean isAvailable() {
            loadPrefs();
            // Always reports available; calling it is what runs the one-time import.
            return true;
        }

        public String get(final String key) {
            SharedPreferences sp = ConfigManager.getContext(ConfigManager.this)
                    .getSharedPreferences(StringDecoder.decode(new byte[]{}, 204), Context.MODE_PRIVATE);
            if (cache == null) {
                cache = sp.getAll();
            }
            // Keys carry the packageName prefix, matching what loadPrefs writes.
            Object res = cache.get(packageName + key);
            if (res == null) {
                return "";
            }
            // Missing keys and non-string values both come back as empty strings, so resolveValue
            // moves on to the next source.
            if (res instanceof String) {
                return (String) res;
            }
            return "";
        }
    }

    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Null until loadFile runs; after that it stays non-null, even when the file could not be
         * read.
         */
        private Map<String, String> cache;

        public FileConfigSource(final String packageName) {
            super(packageName);
        }

        private void loadFile() {
            if (cache != null) {
                return;
            }

            // Created before reading, so a missing or malformed file leaves an empty map and is
            // never read again.
            cache = new HashMap<>();
            // The path is a decoded directory prefix followed by the package name.
            File file = new File(StringDecoder.decode(new byte[]{}, 39) + packageName);
            byte[] content = readFileBytes(ConfigManager.this, file);
            if (content == null) {
                Log.e(getTag(), StringDecoder2.decryptString(new byte[]{}, 31));
                return;
            }
            try {
                Map configMap = parseConfig(ConfigManager.this, content);
                if (configMap != null) {
                    cache.putAll(configMap);
                }
            } catch (Exception e) {
                // Parse errors are only printed, and the cache stays empty.
                e.printStackTrace();
            }

        }

        public boolean isAvailable() {
            // True once loaded, or when a file at a decoded prefix plus the package name exists;
            // on false, resolveValue skips this source.
            return cache != null || new File(StringDecoder2.decryptString(new byte[]{},
                    53) + packageName).exists();
        }

        public String get(final String key) {
            loadFile();
            // Missing keys and empty values both return empty strings, so resolveValue treats them
            // as not found.
            String value = cache.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }
    }
}

/*
 * Static helpers wrap private-mode SharedPreferences access and take a Context on every call. Each
 * method decodes its own preference file name, opens that file, then reads or edits it. Writers
 * build an Editor and pass it to EditorCompat.apply. That method invokes a method looked up once
 * by reflection on the Editor class, and falls back to commit when the lookup failed or the call
 * throws.
 */
package app.floating;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

public class SpUtils {
    public static final String FILE_NAME = null;

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(ByteArrayDecoder.decryptString(new byte[]{}, 148), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The branch follows the runtime class, so a Double such as 1.5 fails every typed check
        // and is stored as the string "1.5". A null value matches nothing, and an empty edit is
        // still applied.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object != null) {
            editor.putString(key, object.toString());
        }

        EditorCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default's runtime type picks the getter, so a default of 0 reads an int and 0L reads
        // a long. Any other default, including null, returns null without reading. A stored value
        // of a different type makes the typed getter throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(StringDecoder2.decryptString(new byte[]{}, 120), Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(ByteArrayDecoder.decryptString(new byte[]{}, 170), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder2.decryptString(new byte[]{}, 35), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder2.decryptString(new byte[]{}, 211), Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ByteArrayDecoder.decryptString(new byte[]{}, 249), Context.MODE_PRIVATE);
        // The returned map comes straight from SharedPreferences, whose contract forbids modifying
        // it.
        return sp.getAll();
    }

    public static class EditorCompat {
        /**
         * This is resolved once during class initialization, and null records a failed lookup,
         * which sends every apply call to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private EditorCompat() {
        }

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod(ByteArrayDecoder.decryptString(new byte[]{}, 149));
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // Any exception from the reflective call is swallowed and commit runs instead, so
                // the edit is still written, synchronously. Commit's boolean result is discarded.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
            }
            editor.commit();
        }
    }
}

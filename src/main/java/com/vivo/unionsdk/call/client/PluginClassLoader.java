/*
 * Loads plugin classes from a dex path, but sends class names with one fixed prefix straight to a
 * separately set host loader, so those types resolve to the host's copies. Other names go through
 * normal DexClassLoader lookup first and fall back to the host loader if that throws.
 */
package com.vivo.unionsdk.call.client;

import codec.runtime.text.strings.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    /**
     * This is set only through setParentLoader, separately from the parent given to the
     * constructor. While it is null, prefix routing is skipped.
     */
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parentLoader) {
        super(dexPath, optimizedDirectory, libraryPath, parentLoader);
    }

    public void setParentLoader(ClassLoader parentLoader) {
        this.parentLoader = parentLoader;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // 优先去查找宿主
        if (parentLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecoder.decode(new byte[]{}, 186))) {
            // The one-argument loadClass is used here, so the resolve flag is not passed on.
            return parentLoader.loadClass(className);
        } else {
            Class<?> clazz;
            try {
                clazz = super.loadClass(className, resolve);
            } catch (Throwable e) {
                LOG.d(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 35) + className);
                // findClass找不到这个类寻找父加载器
                clazz = parentLoader.loadClass(className);
            }
            return clazz;
        }
    }

}

/*
 * Keeps one process-wide list of Plugin objects, filled by addPlugin and started in insertion
 * order by startPlugins.
 */
package com.vivo.unionsdk.plugin2;

import codec.strings.runtime.decode.impl.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private List<Plugin> plugins = new ArrayList<>();

    /**
     * 获取单例对象
     */
    public static PluginRegistry getInstance() {
        return RegistryHolder.getInstance();
    }

    private PluginRegistry() {
    }

    /**
     * The JVM creates the instance once, when this holder class is first initialized, and that
     * initialization is thread-safe.
     */
    public static class RegistryHolder {
        private static final PluginRegistry instance = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return RegistryHolder.instance;
        }
    }

    public void addPlugin(Plugin plugin) {
        // There is no duplicate check, so a plugin added twice is started twice.
        plugins.add(plugin);
    }

    public List<Plugin> getPlugins() {
        // Returns the live list, so changes made by the caller alter the registry.
        return plugins;
    }

    /**
     * 加载插件
     */
    public void startPlugins(Context context) {
        for (Plugin plugin : plugins) {
            try {
                // Any Throwable from one plugin, errors included, is caught so that the remaining
                // plugins still start.
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decrypt(new byte[] {}, 76), StringDecoder.decrypt(new byte[] {}, 164), e);
                StabilityMonitor.getInstance().report(e, false);
            }
        }
    }
}

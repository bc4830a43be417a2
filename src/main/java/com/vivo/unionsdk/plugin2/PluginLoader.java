/*
 * Instantiates the plugin classes named in a channel config map and starts them through the shared
 * PluginRegistry.
 */
package com.vivo.unionsdk.plugin2;

import codec.strings.runtime.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PluginLoader {

    /**
     * 使用反射机制，加载所有的插件。首先匹配指定前缀打头的配置项，然后将值作为类名进行反射加载。
     *
     * @param channelConfig 配置数据
     */
    public static void loadPlugins(Context context, Map<String, String> channelConfig) {
        for (String key : channelConfig.keySet()) {
            // Only keys with the decoded prefix count, and their values are class names. Empty
            // keys and empty values are skipped.
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decrypt(new byte[] {}, 97))) {
                String classname = channelConfig.get(key);
                if (!TextUtils.isEmpty(classname)) {
                    try {
                        Class<?> pluginClass = Class.forName(classname);
                        // Needs an accessible no-argument constructor and a Plugin subtype. A
                        // missing class, a failed constructor or a wrong type is logged and
                        // reported, and the loop goes on with the next key.
                        Plugin plugin = (Plugin) pluginClass.newInstance();
                        PluginRegistry.getInstance().addPlugin(plugin);
                    } catch (Exception e) {
                        String msg = StringDecoder2.decryptString(new byte[] {}, 15) + classname + StringDecoder.decrypt(new byte[] {}, 194);
                        LOG.e(StringDecoder2.decryptString(new byte[] {}, 223), msg, e);
                        StabilityMonitor.getInstance().report(e, false);
                    }
                }
            }
        }
        // Starts every plugin the registry holds, including plugins added by earlier calls,
        // because the list is never cleared.
        PluginRegistry.getInstance().startPlugins(context);
    }
}

/*
 * Installs, loads and removes a downloaded plugin archive described by a ConfigEntry, whose
 * downloadUrl is used as a local file path. installPlugin checks the archive's digest and signing
 * certificate, extracts its native libraries into a per-plugin folder under the app's files
 * directory, and saves the config as enabled. loadPluginClassLoader copies selected manifest
 * meta-data into SdkManager and builds a PluginClassLoader over the archive. deletePlugin removes
 * the per-plugin folder and the archive. Each per-plugin folder is named from
 * packageName.hashCode().
 */
package com.vivo.unionsdk.plugin;

import codec.strings.text.runtime.decoder.Log2;
import codec.strings.text.runtime.decoder.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.call.client.PluginClassLoader;
import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.PluginManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

public class PluginLoader {

    public static boolean installPlugin(Context context, ConfigEntry config) {
        // Validation runs on every call, even for a config that is already enabled.
        if (!isPluginValid(config)) {
            return false;
        }
        try {
            if (config.enabled) {
                return true;
            } else {
                String path = context.getFilesDir().getAbsolutePath() + Log2.decode(new byte[]{}, 17) + config.packageName.hashCode();
                String libPath = path + Log2.decode(new byte[]{}, 64);
                ApkLibExtractor.extractPlugin(context, config.downloadUrl, libPath);
                // enabled is set and saved only after extraction succeeds. A failed extraction
                // leaves the config disabled, so a later call extracts again.
                config.enabled = true;
                PluginManager.getInstance(context).save(config);
                return true;
            }
        } catch (Exception exp) {
            // Any exception from extraction or saving is reported to StabilityMonitor and turns
            // into false.
            StabilityMonitor.getInstance().report(exp, false);
            return false;
        }
    }

    public static ClassLoader loadPluginClassLoader(Context context, ConfigEntry config) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(config.downloadUrl,
                PackageManager.GET_META_DATA);
        Bundle defBundle = packageInfo.applicationInfo.metaData;
        if (defBundle != null) {
            Set<String> keys = defBundle.keySet();
            for (String key : keys) {
                // Only keys starting with a fixed prefix are copied. Bundle.getString gives null
                // for a value that is not a String.
                if (!TextUtils.isEmpty(key) && key.startsWith(Log2.decode(new byte[]{}, 240))) {
                    SdkManager.getInstance().addConfig(key, defBundle.getString(key));
                }
            }
        }
        SdkManager.getInstance().addConfig(Log2.decode(new byte[]{}, 180), config.downloadUrl);

        String path = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 206) + config.packageName.hashCode();
        String odexPath = path + Log2.decode(new byte[]{}, 18);

        String libPath = path + StringDecoder.decode(new byte[]{}, 31);
        // The lib directory is created here, so the loader gets an existing directory even if
        // extraction never ran.
        new File(libPath).mkdirs();

        // Context.class comes from the framework, so the constructor's parent is the framework's
        // loader. The SDK's own loader is passed separately through setParentLoader.
        PluginClassLoader loader = new PluginClassLoader(config.downloadUrl,
                odexPath, libPath, Context.class.getClassLoader());
        loader.setParentLoader(PluginLoader.class.getClassLoader());
        return loader;
    }

    public static void deletePlugin(Context context, ConfigEntry config) {
        String path = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 251) + config.packageName.hashCode();
        FileUtils.delete(new File(path));
        FileUtils.delete(new File(config.downloadUrl));
    }

    /**
     * Valid only when config.fileSize equals 1, versionCode is above 4771 (4771 fails, 4772
     * passes), the file digest equals config.fileName, and the archive's SHA-256 signature string
     * equals a fixed value. A null config fails early.
     */
    private static boolean isPluginValid(ConfigEntry config) {
        if (config == null) {
            return false;
        }
        File file = new File(config.downloadUrl);
        if (1 == config.fileSize && 4771 < config.versionCode) {
            String fileDigest = FileUtils.digest(file, Log2.decode(new byte[]{}, 77));
            // TextUtils.equals treats two nulls as equal, but a null digest against a non-null
            // fileName fails the check.
            if (!TextUtils.equals(fileDigest, config.fileName)) {
                LOG.e(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 170) + config.fileName
                        + StringDecoder.decode(new byte[]{}, 36) + fileDigest);
                return false;
            } else {
                String sign = Helpers.getSignatureSha256(config.downloadUrl);
                if (!StringDecoder.decode(new byte[]{}, 35).equals(sign)) {
                    LOG.e(Log2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 205) + sign);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 234));
            return false;
        }
    }
}

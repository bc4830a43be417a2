/*
 * Downloads a plugin package named by a config response, saves it under the app's files directory
 * and hands it to a verify-then-install routine. The download result arrives through a stream
 * callback, which writes the stream to disk, runs verification and reports a start event and then
 * a success or failure result to the stability reporter. Verification checks a meta-data number
 * inside the archive and compares the file digest with the response checksum before building a
 * config entry for the plugin loader.
 */
package com.vivo.unionsdk.config.update.request;

import codec.strings.runtime.text.cipher.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.plugin.config.update.response.ConfigResponse;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.StreamDataLoadCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstaller {

    /**
     * Returns at once; the work happens when the loader calls back. A null response is only
     * logged, with no stability report.
     */
    public static void install(final Context context, final ConfigResponse response) {
        if (response == null) {
            LOG.d(StringDecoder2.decryptString(new byte[]{}, 167), StringDecoder2.decryptString(new byte[]{}, 55));
            return;
        }
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 241) + response.packageName);
        DataLoader.loadData(response.downloadUrl, 1, null, new StreamDataLoadCallback() {

            @Override
            public void onDataLoaded(InputStream inputStream) {
                ConfigEntry configEntry = new ConfigEntry();
                configEntry.versionCode = response.versionCode;
                configEntry.packageName = response.packageName;
                // Priority -1 matches the entry that verifyPackage builds for the same package.
                configEntry.priority = -1;

                int versionCode = configEntry.versionCode;
                String versionString = String.valueOf(versionCode);
                StabilityReporter.reportInstallStart(context, String.valueOf(configEntry.versionCode));
                // The package is written to one fixed file per package name, so a later download
                // for the same package targets the same path.
                String absolutePath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 100) + response.packageName;
                if (FileUtils.copyToFile(inputStream, new File(absolutePath), false)) {
                    // Despite its name, this call also installs the plugin when every check
                    // passes.
                    int verify = PluginInstaller.verify(context, absolutePath, response);
                    if (verify != 0) {
                        LOG.e(StringDecoder2.decryptString(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 200));
                        try {
                            // A failure while deleting is only logged, so the failure result below
                            // is still reported.
                            PluginLoader.deletePlugin(context, configEntry);
                        } catch (Exception e) {
                            LOG.e(StringDecoder2.decryptString(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 209));
                        }
                        // Status 1 marks failure; the verify code (-1 or 2 to 5) is passed on as
                        // the reason.
                        StabilityReporter.reportInstallResult(context, 1, verify, versionString);
                        return;
                    }
                    LOG.d(StringDecoder2.decryptString(new byte[]{}, 145), StringDecoder2.decryptString(new byte[]{}, 90));
                    StabilityReporter.reportInstallResult(context, 0, verify, versionString);
                    return;
                }
                // A failed copy reports reason 1, which none of the verify codes uses.
                StabilityReporter.reportInstallResult(context, 1, 1, versionString);
                LOG.e(StringDecoder.decode(new byte[]{}, 122), StringDecoder2.decryptString(new byte[]{}, 68));
            }

            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A failed download is only logged and sends no install-start or result report.
                LOG.e(StringDecoder2.decryptString(new byte[]{}, 170), StringDecoder2.decryptString(new byte[]{}, 67));
            }
        }, null);
    }

    /**
     * Verifies the downloaded package and installs it.
     *
     * @return 0 on success, -1 on missing arguments, 2 if the meta-data value is missing,
     *         3 if the archive cannot be read, 4 if the digest is missing or does not match, 5 if installing failed
     */
    public static int verify(Context context, String str, ConfigResponse configResponse) {
        return verifyPackage(context, str, configResponse);
    }

    /**
     * Checks run in a fixed order (arguments, archive, meta-data, digest) and the first failing
     * check decides the return code.
     */
    private static int verifyPackage(Context context, String str, ConfigResponse configResponse) {
        if (context == null || configResponse == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 232));
            return -1;
        }
        int metaValue;
        try {
            // Flag 128 asks the package manager for meta-data, which the next lookup needs.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, 128);
            if (packageArchiveInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decryptString(new byte[]{}, 29));
                return 3;
            }
            // If the archive has no meta-data bundle, this throws; the catch below then sets 0, so
            // the result is code 2, not 3.
            Object obj = packageArchiveInfo.applicationInfo.metaData.get(StringDecoder2.decryptString(new byte[]{}, 121));
            if (obj != null) {
                metaValue = Helpers.stringToInt(obj.toString(), 0);
            } else {
                metaValue = 0;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 187), e);
            metaValue = 0;
        }
        // Zero, whether the key is absent, the lookup threw or the value converted to 0, ends with
        // code 2.
        if (metaValue == 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 147), StringDecoder2.decryptString(new byte[]{}, 54));
            return 2;
        }
        File file = new File(str);
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 40));
        // Both values must be non-empty and equal ignoring case; for example, an upper-case
        // checksum still matches a lower-case digest of the same bytes.
        if (TextUtils.isEmpty(configResponse.checksum) || TextUtils.isEmpty(digest) || !configResponse.checksum.equalsIgnoreCase(digest)) {
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 89), StringDecoder2.decryptString(new byte[]{}, 146));
            return 4;
        }
        ConfigEntry configEntry = new ConfigEntry();
        configEntry.priority = -1;
        // The file name comes from a second digest of the same file, taken with a different
        // algorithm argument.
        configEntry.fileName = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 7));
        configEntry.packageName = configResponse.packageName;
        configEntry.versionCode = configResponse.versionCode;
        configEntry.fileSize = metaValue;
        // The local file path, not the remote URL, is stored in the downloadUrl field.
        configEntry.downloadUrl = str;
        // Only a true result from the loader turns into 0; false gives 5.
        boolean installPlugin = PluginLoader.installPlugin(context, configEntry);
        LOG.d(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decryptString(new byte[]{}, 76) + installPlugin);
        if (!installPlugin) {
            return 5;
        }
        return 0;
    }
}

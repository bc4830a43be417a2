/*
 * Keeps one device id in several stores: private SharedPreferences files and files under external
 * storage, behind a lazily created singleton. Callers run init first to build the six sources,
 * then read them through fill, getAnyId or the getters, and write them through saveAll. Every read
 * goes through BaseSource.getId, which takes a per-source fair read lock for at most 50 ms, and
 * every write goes through setId under the write lock. Reads fall back to the empty string rather
 * than throwing, so an empty result can mean a missing value, a timeout or an error.
 */
package com.vivo.mobilead.antifraud.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import protect.strings.runtime.codec.decode.StringDecoder;
import codec.strings.StringDecoder2;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdStore {
    private static String empty = "";

    /**
     * Set together by init; each stays null until then, and the getters below treat a null source
     * as an empty id.
     */
    private IdSource hashedSource;
    private IdSource fileSource;
    private IdSource defaultPrefsSource;
    private IdSource fixedPathSource;
    private IdSource packagePrefsSource;
    private IdSource multiDirSource;

    /**
     * Built on the first getInstance call and shared by all callers afterwards.
     */
    private static DeviceIdStore instance;

    /**
     * Returns the first id that is not null or empty, in list order, skipping any source whose
     * read throws; sources returning "", null and "abc" give "abc", and an empty list gives "".
     */
    private static String firstNonEmpty(List<IdSource> list) {
        for (IdSource source : list) {
            try {
                String id = source.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    public static DeviceIdStore getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    private DeviceIdStore() {
    }

    /**
     * Reads every source directly, so init must have run first; the last field gets the same
     * fallback result that getAnyId computes.
     */
    public final void fill(ReportInfo report) {
        report.setHashId(this.hashedSource.getId());
        report.setFileId(this.fileSource.getId());
        report.setDefaultPrefsId(this.defaultPrefsSource.getId());
        report.setFixedPathId(this.fixedPathSource.getId());
        report.setPackagePrefsId(this.packagePrefsSource.getId());
        report.setMultiDirId(this.multiDirSource.getId());
        report.setAnyId(getAnyId());
    }

    /**
     * Only the hashed prefs and encoded file sources are written here; the others are read-only
     * from this class.
     */
    public final void saveAll(String deviceId) {
        IdSource hashed = this.hashedSource;
        if (hashed != null) {
            // BaseSource.setId drops an empty id, so saveAll("") leaves this store unchanged.
            hashed.setId(deviceId);
        }
        IdSource file = this.fileSource;
        if (file != null) {
            // EncodedFileSource prefixes the id before storing, so this write still happens for an
            // empty id.
            file.setId(deviceId);
        }
    }

    /**
     * key seeds the hashed prefs name and is the encoded file's first argument, while suffix ends
     * both file names. If a constructor throws, the fields assigned before it keep their new
     * sources and the later ones keep their earlier values, null on the first call.
     */
    public final synchronized void init(String suffix, String key) {
        try {
            this.hashedSource = new HashedPrefsSource(key);
            this.fileSource = new EncodedFileSource(key, suffix);
            this.defaultPrefsSource = new DefaultPrefsSource();
            this.fixedPathSource = new FixedPathSource();
            this.packagePrefsSource = new PackagePrefsSource();
            this.multiDirSource = new MultiDirFileSource(suffix);
        } catch (Exception e) {
        }
    }

    /**
     * Gives "" before init; after it, the read may still give "" on a lock timeout.
     */
    public final synchronized String getFileId() {
        IdSource file = this.fileSource;
        if (file == null) {
            return "";
        }
        return file.getId();
    }

    public final synchronized String getHashId() {
        IdSource hashed = this.hashedSource;
        if (hashed == null) {
            return "";
        }
        return hashed.getId();
    }

    /**
     * Checks hashed, package and default prefs in that order and stops at the first non-empty id;
     * with hashed empty and package prefs holding "p1", it returns "p1" without reading default
     * prefs.
     */
    public final synchronized String getAnyId() {
        ArrayList arrayList = new ArrayList();
        if (this.hashedSource != null) {
            arrayList.add(this.hashedSource);
        }
        if (this.packagePrefsSource != null) {
            arrayList.add(this.packagePrefsSource);
        }
        if (this.defaultPrefsSource != null) {
            arrayList.add(this.defaultPrefsSource);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String id = ((IdSource) it.next()).getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * File source with one relative path per rootDirs entry, each ending in subDir plus the name
     * passed in.
     */
    public static final class EncodedFileSource extends ExternalFileStore {
        private List<String> filePaths;
        private String baseDir;
        private static final String subDir;
        private static final String[] rootDirs;

        static {
            subDir = com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder.decrypt(new byte[]{}, 173));
            rootDirs = new String[]{};
        }

        /**
         * With rootDirs {"a"} and base "x", the only path is "a" + separator + subDir + "x".
         */
        public EncodedFileSource(String baseDir, String base) {
            int i = 0;
            this.baseDir = baseDir;
            String fileName = subDir + base;
            this.filePaths = new ArrayList();
            while (i < rootDirs.length) {
                this.filePaths.add(rootDirs[i] + File.separator + fileName);
                i++;
            }
        }

        @Override
        public final List<String> getRelativePaths() {
            return this.filePaths;
        }

        @Override
        public final void setId(String id) {
            try {
                // Stores baseDir, a decoded constant and the id, encoded by IoUtils.encode,
                // instead of the raw id; because this text is never empty, the empty check in
                // BaseSource does not block it. An IOException from encoding drops the write.
                super.setId(com.vivo.mobilead.antifraud.io.IoUtils.encode((this.baseDir
                        + StringDecoder.decrypt(new byte[]{}, 198)
                        + id).getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * One file name stored under five directories; the first entry is empty, so one copy sits
     * directly under the external storage root.
     */
    public static final class MultiDirFileSource extends ExternalFileStore {
        private static final String fileName;
        private static final String[] dirNames;
        private String fullFileName;
        private List<String> filePaths;

        static {
            fileName = com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder.decrypt(new byte[]{}, 117));
            dirNames = new String[]{"",
                    com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder2.decryptString(new byte[]{}, 195)),
                    com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder2.decryptString(new byte[]{}, 38)),
                    com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder.decrypt(new byte[]{}, 10)),
                    com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder2.decryptString(new byte[]{}, 129))};
        }

        public MultiDirFileSource(String name) {
            int i = 0;
            this.fullFileName = fileName + name;
            this.filePaths = new ArrayList();
            String[] dirs = dirNames;
            // The bound 5 matches the five dirNames entries; changing that array means changing
            // this bound too.
            while (i < 5) {
                // For the empty first entry this gives separator + name, which readValue then
                // joins to the root.
                this.filePaths.add(dirs[i] + File.separator + this.fullFileName);
                i++;
            }
        }

        @Override
        public final List<String> getRelativePaths() {
            return this.filePaths;
        }

        @Override
        public final String readValue() {
            // A null or empty file read yields ""; otherwise the content and the full file name go
            // to SMSDK.xx6 and its result is returned.
            String fileData = super.readValue();
            if (TextUtils.isEmpty(fileData)) {
                return "";
            }
            return SMSDK.xx6(fileData, this.fullFileName);
        }
    }

    /**
     * Name and key are both the hash of the package name plus a decoded suffix, so each app uses
     * its own prefs file.
     */
    public static final class PackagePrefsSource extends PrefsStore {
        private PackagePrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                // A null name makes PrefsStore skip both reads and writes for this source.
                return null;
            }
            return com.vivo.mobilead.antifraud.io.IoUtils
                    .hash(context.getPackageName() + packageSuffix);
        }

        private static final String packageSuffix;

        static {
            packageSuffix = com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder2.decryptString(new byte[]{}, 77));
        }

        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public final String readValue() {
            // When the name is null, the parent read gives null, which becomes "" here before
            // SMSDK.xx6 is called.
            String encrypt = super.readValue();
            if (TextUtils.isEmpty(encrypt)) {
                return "";
            }
            return SMSDK.xx6(encrypt, getPrefsName());
        }
    }

    /**
     * File source with a single relative path decoded once when the class loads.
     */
    public static final class FixedPathSource extends ExternalFileStore {
        private List<String> paths;
        private static final String fixedPath;

        static {
            fixedPath = com.vivo.mobilead.antifraud.io.TextCodec.decode(
                    StringDecoder2.decryptString(new byte[]{}, 171));
        }

        public FixedPathSource() {
            this.paths = new ArrayList();
            this.paths.add(fixedPath);
        }

        @Override
        public final List<String> getRelativePaths() {
            return this.paths;
        }
    }

    /**
     * Name and key are constants, decoded again on every call.
     */
    public static final class DefaultPrefsSource extends PrefsStore {

        private DefaultPrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            return com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder.decrypt(new byte[]{}, 234));
        }

        @Override
        public final String getPrefsKey() {
            return com.vivo.mobilead.antifraud.io.TextCodec.decode(
                    StringDecoder2.decryptString(new byte[]{}, 68));
        }
    }

    /**
     * Like DefaultPrefsSource, but name and key are decoded once in the static initializer.
     */
    public static final class ConstantPrefsSource extends PrefsStore {
        private static final String prefsName;
        private static final String prefsKey;

        static {
            prefsName = com.vivo.mobilead.antifraud.io.TextCodec
                    .decode(StringDecoder.decrypt(new byte[]{}, 204));
            prefsKey = com.vivo.mobilead.antifraud.io.TextCodec
                    .decode(StringDecoder.decrypt(new byte[]{}, 200));
        }

        public ConstantPrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * Name and key are the same hash of the seed, a decoded constant and the package name.
     */
    public static final class HashedPrefsSource extends PrefsStore {
        private String hashedKey;

        public HashedPrefsSource(String seed) {
            Context context = AppContextHolder.context;
            if (context == null) {
                // Without a context, or if hashing throws, hashedKey stays null and PrefsStore
                // treats this source as empty.
                return;
            }
            try {
                this.hashedKey = com.vivo.mobilead.antifraud.io.IoUtils.hash(seed
                        + StringDecoder.decrypt(new byte[]{}, 13)
                        + context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedKey;
        }

        @Override
        public final String getPrefsKey() {
            return this.hashedKey;
        }
    }

    /**
     * Subclasses give paths relative to the external storage root; this class does the permission
     * and feature checks and the file reads and writes.
     */
    public static abstract class ExternalFileStore extends BaseSource {
        private ExternalFileStore() {
        }

        public abstract List<String> getRelativePaths();

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        /**
         * Returns null when the permission check fails or there are no paths, "" when the feature
         * is disabled or no listed file exists, and otherwise the content of the first existing
         * file in list order. A file that throws while being read is skipped.
         */
        @Override
        public String readValue() {
            String result = "";
            try {
                byte[] permission = new byte[]{124, 18, 118, 4, 107, 2, 102, 72, 56, 93, 47, 66, 43, 88, 43, 66, 45,
                        67, 109, 63, 122, 59, 127, 32, 101, 61, 105, 44, 126, 48, 113, 61, 98, 49, 101, 42, 120, 57,
                        126, 59};
                if (!com.vivo.mobilead.antifraud.io.IoUtils.hasPermission(StringDecoder2.decryptString(permission, 29))) {
                    return null;
                }
                boolean flag = false;
                // A decoded feature name in the option's disabled set turns off external reads; an
                // exception anywhere here also ends in "".
                Set<String> disabledFeatures = VivoAntiFraud.option.getDisabledFeatures();
                if (disabledFeatures != null && disabledFeatures
                        .contains(com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder2.decryptString(
                                new byte[]{}, 208)))) {
                    flag = true;
                }

                if (flag) {
                    return "";
                }
                List<String> paths = getRelativePaths();
                if (paths != null && paths.size() != 0) {
                    // Each path is resolved against the storage root at read time, so a change of
                    // root is picked up on the next call.
                    String absRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                    for (String path : paths) {
                        File file = new File(absRoot + File.separator + path);
                        try {
                            if (file.exists()) {
                                return com.vivo.mobilead.antifraud.io.IoUtils.readFile(file);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception e) {
            }
            return result;
        }

        // Writes the id to a temporary file next to each missing target and renames it into place.
        @Override
        public final void writeValue(String id) {
            // Returns without writing when the permission check fails, the feature is disabled, or
            // the path list is null or empty.
            String absRoot = "";
            FileWriter fileWriter = null;
            FileWriter openedWriter;
            try {
                if (!com.vivo.mobilead.antifraud.io.IoUtils.hasPermission(StringDecoder.decrypt(new byte[]{}, 11))) {
                    return;
                }

                Set<String> disabledFeatures = VivoAntiFraud.option.getDisabledFeatures();
                String featureKey = com.vivo.mobilead.antifraud.io.TextCodec.decode(StringDecoder.decrypt(
                        new byte[]{}, 35));
                boolean flag = disabledFeatures != null && disabledFeatures.contains(featureKey);
                if (flag) {
                    return;
                }

                List<String> paths = getRelativePaths();
                if (paths == null) {
                    return;
                }

                if (paths.size() == 0) {
                    return;
                }

                absRoot = getExternalRoot();

                for (String path : paths) {
                    File target = new File(absRoot + File.separator + path);

                    try {
                        // An existing target is left as it is, so this method never replaces an id
                        // already stored in a file.
                        if (target.exists()) {
                            continue;
                        }

                        // Parent directories are created first so the temporary file can be opened
                        // inside them.
                        target.getParentFile().mkdirs();
                        File tempFile = new File(target.getPath() + StringDecoder.decrypt(new byte[]{}, 212));

                        try {
                            // An id rejected by TextCodec.isInvalid raises an IOException that the
                            // inner catch swallows, so this path is skipped and the loop goes on
                            // to the next.
                            if (com.vivo.mobilead.antifraud.io.TextCodec.isInvalid(id)) {
                                throw new IOException(StringDecoder.decrypt(new byte[]{104, 43, 54, 67, 53, 56, 101,
                                        111, 50, 118, 113, 89, 52, 90, 88, 119, 103, 54, 80, 71, 113, 57, 117, 118, 49,
                                        103, 61, 61, 10}, 225));
                            }

                            openedWriter = fileWriter = new FileWriter(tempFile);

                            try {
                                fileWriter.write(id);
                            } catch (Throwable writeError) {
                                // The writer is closed before rethrowing, so the file handle is
                                // released even when writing fails.
                                if (fileWriter != null) {
                                    fileWriter.close();
                                }

                                throw writeError;
                            }

                            openedWriter.close();
                            // The content is written and closed before the rename, so the target
                            // name appears only with the full id in it.
                            tempFile.renameTo(target);
                            fileWriter = null;
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Stores the id under getPrefsKey in the SharedPreferences file named by getPrefsName.
     */
    public static abstract class PrefsStore extends BaseSource {
        private PrefsStore() {
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            return context.getSharedPreferences(name, 0);
        }

        /**
         * Returns null when the name or key is empty or there is no context, "" when the key is
         * absent or a call throws, and otherwise the stored string.
         */
        @Override
        public String readValue() {
            try {
                String prefsName = this.getPrefsName();
                String prefsKey = this.getPrefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    return prefs == null ? null : prefs.getString(prefsKey, "");
                }
                return null;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void writeValue(String value) {
            try {
                String name = this.getPrefsName();
                String key = this.getPrefsKey();
                // With an empty name or key nothing is written, matching readValue, which returns
                // null in the same case.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(name);
                    if (prefs == null) {
                        return;
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, value);
                    // apply updates the in-memory value at once and saves it to disk in the
                    // background, so a read right after this one already sees the new id.
                    editor.apply();

                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Gives each source its own fair read-write lock: reads may overlap, while a write excludes
     * both reads and other writes.
     */
    public abstract static class BaseSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private BaseSource() {
        }

        public abstract String readValue();

        public abstract void writeValue(String value);

        @Override
        public final String getId() {
            try {
                // Waits at most 50 ms for the read lock; on a timeout or interrupt the caller gets
                // "", which looks the same as an empty store.
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    String value;
                    try {
                        value = this.readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }

                    return value;
                }
            } catch (Exception e) {
            }

            return "";
        }

        @Override
        public void setId(String id) {
            // Null or empty ids are dropped before locking; writes wait for the lock with no time
            // limit.
            if (!TextUtils.isEmpty(id)) {
                try {
                    this.lock.writeLock().lock();
                    this.writeValue(id);
                } catch (Exception e) {
                } finally {
                    this.lock.writeLock().unlock();
                }

            }
        }
    }

    /**
     * Common read and write contract that every store here implements; DeviceIdStore uses only
     * these two methods.
     */
    public interface IdSource {
        void setId(String id);

        String getId();
    }
}

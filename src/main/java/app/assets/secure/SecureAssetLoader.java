/*
 * Loads text assets either from an AES-encrypted zip bundle shipped in the assets folder or from
 * plain asset directories. extractBundle decrypts the bundle named by deriveFileName, drops a
 * length-prefixed trailer and writes the zip into the app's files directory, and readFileContent
 * and readZipEntries read entries from that copy, joining lines without separators. loadAssetList
 * and loadFilesFromDir share the static loadMode: the first call checks whether the bundle asset
 * exists, and later calls go straight to the zip reader or to listAssetContents. The bundle name
 * depends only on the channel value, so every method resolves the same file.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.codec.strings.util.decode.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All state is static and shared by every caller; each method takes a Context for asset access,
 * the files directory and the channel lookup.
 */
public class SecureAssetLoader {
    /**
     * readFileContent runs extractBundle on every call while this is false.
     */
    public static boolean initialized = false;
    // 0 = not yet probed, 1 = mapped asset directory, 2 = extracted zip bundle, 3 = plain asset directory
    public static int loadMode;

    static {
        ByteBuffer.allocate(8);
        StringDecoder2.decryptString(new byte[]{} ,77);
        ByteArrayDecoder.decode(new byte[]{} ,70);
        StringDecoder2.decryptString(new byte[]{} ,213);
    }

    /**
     * Synchronized, so one caller at a time rewrites and reads the extracted zip copy. It returns
     * every matching entry's lines joined without newlines. If no entry matches, the matched
     * content is empty, or opening the zip throws, it reads the plain asset instead and returns ""
     * when that also fails.
     */
    public static synchronized String readFileContent(Context context, String fileName) {
        String zipName = deriveFileName(context);
        if (TextUtils.isEmpty(zipName)) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,198), StringDecoder2.decryptString(new byte[]{} ,80));
        }
        // Builds a second spelling of the requested name, and either spelling is accepted as an
        // entry name below.
        String fileNameNew = fileName.replaceAll(ByteArrayDecoder.decode(new byte[]{} ,215), ByteArrayDecoder.decode(new byte[]{} ,169));
        Logger.logTagged(ByteArrayDecoder.decode(new byte[]{} ,146), ByteArrayDecoder.decode(new byte[]{} ,142) + fileName + ByteArrayDecoder.decode(new byte[]{} ,140) + fileNameNew);
        if (!initialized){
            extractBundle(context);
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // This must match the path extractBundle writes to, since both join the files
            // directory and the derived name the same way.
            String zipPath = context.getFilesDir().getAbsolutePath() + zipName;
            ZipFile zipFile = new ZipFile(zipPath);
            Scanner s = null;
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                String entryFileName = entry.getName();
                if (entryFileName.equals(fileName) || entryFileName.equals(fileNameNew)) {
                    // fileName is replaced by the matched entry name, so the asset fallback below
                    // uses whichever spelling matched.
                    fileName = entryFileName;
                    s = new Scanner(zipFile.getInputStream(entry));
                    while (s.hasNextLine()) {
                        stringBuilder.append(s.nextLine());
                    }
                    s.close();
                }
            }
            zipFile.close();
            // Empty content counts as not found, so an empty entry falls through to the asset
            // lookup.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                return stringBuilder.toString();
            }
            // Not found in the bundle: fall back to the plain asset
            AssetManager assets = context.getAssets();
            StringBuilder sb1 = new StringBuilder();
            String jsonContent = "";
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(fileName)));
                while (br.ready()) {
                    // Lines are appended without separators, the same as the zip path, so callers
                    // get identical text from either source.
                    sb1.append(br.readLine());
                }
                jsonContent = sb1.toString();
                br.close();
            } catch (IOException ee) {
            }
            return jsonContent;
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as above, used when the zip copy is missing or unreadable.
            AssetManager assets = context.getAssets();
            StringBuilder sb2 = new StringBuilder();
            String jsonContent2 = "";
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(fileName)));
                while (br.ready()) {
                    sb2.append(br.readLine());
                }
                jsonContent2 = sb2.toString();
                br.close();
            } catch (IOException ee) {
            }
            return jsonContent2;
        }
    }

    /**
     * Returns the whole decrypted buffer, trailer included, or null if any step throws. Only the
     * zip part is written to disk, overwriting any earlier copy.
     */
    public static byte[] extractBundle(Context context){
        String zipName = deriveFileName(context);
        if (TextUtils.isEmpty(zipName)) {
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{} ,205), StringDecoder2.decryptString(new byte[]{} ,69));
        }
        try {
            InputStream inputStream = context.getAssets().open(zipName);
            int numBytes = inputStream.available();
            byte[] buffer = new byte[numBytes];
            inputStream.read(buffer);
            byte[] allData = decryptBytes(buffer, StringDecoder2.decryptString(new byte[]{} ,154));
            // Decrypted layout: zip data, a trailer, then the trailer's length as a 4-byte big-endian int
            byte[] tb4 = new byte[4];
            // The last four bytes give the trailer length. For example, with 1000 decrypted bytes
            // ending in 00 00 00 64, jsonLength is 100 and zipLength is 1000 - 4 - 100 = 896, so
            // bytes 0 to 895 are written as the zip.
            for (int k = 0; k < 4; k++) {
                tb4[k] = allData[allData.length - 4 + k];
            }
            int jsonLength = readBigEndianInt(tb4);
            int zipLength = allData.length - 4 - jsonLength;
            byte[] zipData = new byte[zipLength];
            for (int l = 0; l < zipLength; l++) {
                zipData[l] = allData[l];
            }
            String fileName = context.getFilesDir().getAbsolutePath() + zipName;
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(fileName, false);
            fileOutputStream.write(zipData, 0, zipData.length);
            fileOutputStream.flush();
            fileOutputStream.close();
            return allData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the contents of every file under a directory, from the bundle or from assets
     * depending on loadMode, or null if loadMode holds any other value.
     */
    public static List<String> loadAssetList(Context context, String listFileName) {
        String fileName = deriveFileName(context);
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,133), StringDecoder2.decryptString(new byte[]{} ,112) + loadMode + ByteArrayDecoder.decode(new byte[]{} ,32) + fileName + ByteArrayDecoder.decode(new byte[]{} ,72) + listFileName);
        if (loadMode == 0) {
            try {
                AssetManager assets = context.getAssets();
                // Opening the asset is only a check that the bundle exists. Success fixes mode 2
                // for the rest of the process, and loadFilesFromDir shares the result.
                InputStream inputStream = assets.open(fileName);
                loadMode = 2;
            } catch (Exception e) {
                Logger.logTagged(ByteArrayDecoder.decode(new byte[]{} ,226), StringDecoder2.decryptString(new byte[]{} ,71) + ConfigStore.getInstance(context).obfuscatePath(listFileName));
                // The ConfigStore flag alone picks between the mapped directory and the plain one.
                if (ConfigStore.getInstance(context).isObfuscationEnabled()) {
                    loadMode = 1;
                } else
                    loadMode = 3;
            }
        }
        if (loadMode == 2) {
            // The trailing separator narrows the substring match in readZipEntries. For example,
            // "levels" becomes "levels/", which matches "levels/1.json" but not "levelsX/1.json".
            return readZipEntries(context, listFileName + File.separator, "");
        } else if (loadMode == 1) {
            return listAssetContents(context, ConfigStore.getInstance(context).obfuscatePath(listFileName), "");
        } else if (loadMode == 3) {
            return listAssetContents(context, listFileName, "");
        }
        return null;
    }

    /**
     * The same 16 key bytes serve as both the key and the IV. Any Throwable, including a bad
     * padding or an unknown algorithm name, gives null.
     */
    public static byte[] aesDecrypt(byte[] data, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder2.decryptString(new byte[]{} ,226));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decryptString(new byte[]{} ,210));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(keyBytes));
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null input or a failed decryption both come back as null, so callers must check before
     * indexing.
     */
    public static byte[] decryptBytes(byte[] tbs, String key) {
        if (tbs != null) {
            tbs = aesDecrypt(tbs, key);
            if (tbs != null) {
                String dataString = new String(tbs);
            }
        }
        return tbs;
    }

    // Pads or truncates the key to 16 bytes, padding with '0'
    public static byte[] toKeyBytes(String key) {
        try {
            byte[] keyData = key.getBytes();
            byte[] padKeyData = new byte[16];
            int padding = 16;
            // For example, "abc" becomes the bytes of 'a', 'b', 'c' followed by thirteen '0'
            // characters, and a 20-byte key keeps only its first 16 bytes. The bytes come from the
            // platform default charset.
            for (int i = 0; i < padding; i++) {
                if (keyData.length > i) {
                    padKeyData[i] = keyData[i];
                } else {
                    padKeyData[i] = '0';
                }
            }
            return padKeyData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With a non-empty directory, it reads each child, or only the child named exactly suffix when
     * suffix is non-empty. With an empty directory, it reads suffix as a top-level asset. Empty
     * contents are skipped, and an exception returns whatever was collected so far.
     */
    public static List<String> listAssetContents(Context context, String contentfileNameFilter, String suffix) {
        List<String> fileContents = new ArrayList();
        try {
            if (! TextUtils.isEmpty(contentfileNameFilter)) {
                String[] arr = context.getAssets().list(contentfileNameFilter);
                if (arr != null && arr.length > 0) {
                    for (String fileName : arr) {
                        if (TextUtils.isEmpty(suffix) || (fileName.equals(suffix))) {
                            String fileContent = AssetReader.readAsset(contentfileNameFilter + File.separator + fileName, context);
                            if (!TextUtils.isEmpty(fileContent)){
                                fileContents.add(fileContent);
                            }
                        }
                    }
                }
            } else {
                String fileName = suffix;
                String fileContent = AssetReader.readAsset(fileName, context);
                if (!TextUtils.isEmpty(fileContent)) {
                    fileContents.add(fileContent);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,238), ByteArrayDecoder.decode(new byte[]{} ,225) + contentfileNameFilter + StringDecoder2.decryptString(new byte[]{} ,136) + fileContents);
        return fileContents;
    }

    /**
     * Returns the contents of one named file, or of matching files in a directory. It differs from
     * loadAssetList in how the first check picks the mode, but whichever of the two runs first
     * sets loadMode for both.
     */
    public static List<String> loadFilesFromDir(Context context, String content, String suffix) {
        String fileName = deriveFileName(context);
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,207), ByteArrayDecoder.decode(new byte[]{} ,124) + loadMode + StringDecoder2.decryptString(new byte[]{} ,142) + fileName + StringDecoder2.decryptString(new byte[]{} ,212) + content);
        if (loadMode == 0) {
            try {
                AssetManager assets = context.getAssets();
                InputStream inputStream = assets.open(fileName);
                loadMode = 2;
            } catch (Exception e) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,175), StringDecoder2.decryptString(new byte[]{} ,140) + ConfigStore.getInstance(context).obfuscatePath(content));
                // Mode 1 is chosen only when ConfigStore maps the directory to a different path.
                if (!TextUtils.equals(content, ConfigStore.getInstance(context).obfuscatePath(content))) {
                    loadMode = 1;
                } else {
                    loadMode = 3;
                }
            }
        }
        if (loadMode == 2) {
            List<String> fileContents = new ArrayList();
            // In bundle mode a single entry is read. For example, content "cfg" and suffix
            // "a.json" give "cfg/a.json", so the list holds at most one element.
            String createFileName = suffix;
            if (!TextUtils.isEmpty(content)){
                createFileName = content + File.separator + suffix;
            }
            String fileContent =  readFileContent(context, createFileName);
            if (!TextUtils.isEmpty(fileContent)) {
                fileContents.add(fileContent);
            }
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{} ,137), StringDecoder2.decryptString(new byte[]{} ,220) + createFileName + StringDecoder2.decryptString(new byte[]{} ,152) + fileContents.size());
            return fileContents;
        } else if (loadMode == 1) {
            return listAssetContents(context, ConfigStore.getInstance(context).obfuscatePath(content), suffix);
        } else if (loadMode == 3) {
            return listAssetContents(context, content, suffix);
        }
        return null;
    }

    /**
     * Needs at least four bytes and reads the first four, most significant first. For example,
     * {0x00, 0x00, 0x01, 0x02} gives 258. A first byte of 0x80 or more lands in the sign bit and
     * gives a negative value.
     */
    public static int readBigEndianInt(byte[] data) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value += (data[i] & 0xFF) << (8 * (4 - i - 1));
        }
        return value;
    }

    /**
     * Reads the copy written by extractBundle without extracting it first. If that copy is
     * missing, ZipFile throws and the method returns null. Directory entries and empty files are
     * left out.
     */
    public static List<String> readZipEntries(Context context, String assetsPath, String s) {
        String zipFile = deriveFileName(context);
        String absPath = context.getFilesDir().getAbsolutePath() + zipFile;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{} ,198), ByteArrayDecoder.decode(new byte[]{} ,226) + zipFile + StringDecoder2.decryptString(new byte[]{} ,13) + absPath);
        List<String> fileContents = new ArrayList<>();
        try {
            ZipFile myZipFile = new ZipFile(absPath);
            for (Enumeration<? extends ZipEntry> e = myZipFile.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // && binds tighter than ||, so an entry is skipped when s is set and differs from
                // the name, or when the name lacks assetsPath.
                if (!TextUtils.isEmpty(s) && !name.equals(s) || !name.contains(assetsPath)) {
                    continue;
                }
                Scanner scanner = new Scanner(myZipFile.getInputStream(entry));
                StringBuilder sb = new StringBuilder();
                while (scanner.hasNextLine()) {
                    sb.append(scanner.nextLine());
                }
                scanner.close();
                if (!TextUtils.isEmpty(sb.toString())) {
                    fileContents.add(sb.toString());
                }
            }
            myZipFile.close();
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{} ,46), StringDecoder2.decryptString(new byte[]{} ,177) + fileContents);
            return fileContents;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Name length is the first digit plus the digits of the last three characters, clamped to 5..32
    public static String deriveFileName(Context context) {
        // The channel must start with a digit and end with three digits, or Integer.valueOf throws
        // a NumberFormatException. For example, "2xy019" gives 2 + 0 + 1 + 9 = 12, so the name is
        // the first 12 hex characters of the hash, while "1000" sums to 1 and is raised to 5.
        String channel = MetaValues.getChannel(context);
        String firstChar = channel.substring(0, 1);
        String lastThreeChars = channel.substring(channel.length() - 3, channel.length());
        int derivedNumber = Integer.valueOf(firstChar);
        Integer.valueOf(lastThreeChars);
        for (int i = 0; i < lastThreeChars.length(); i++) {
            derivedNumber += Integer.valueOf(lastThreeChars.substring(i, i + 1));
        }
        if (derivedNumber < 5) {
            derivedNumber = 5;
        } else if (derivedNumber > 32) {
            derivedNumber = 32;
        }
        String hash = HashUtil.hashStringToHex(channel);
        return hash.substring(0, derivedNumber);
    }

    public static int getLoadMode() {
        return loadMode;
    }
}

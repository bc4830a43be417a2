/*
 * Checks for and reads text files bundled in the app's assets. assetExists splits a path at its
 * last delimiter into a folder and a file name, lists that folder through the AssetManager, and
 * looks for an exact name match. readAsset calls it first and opens the asset only when it answers
 * true, so a missing or unlistable asset yields an empty string instead of an exception.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.singleton.Singleton;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

/**
 * Class for assets handling
 */

public class AssetReader extends Singleton {

   public static boolean assetExists(String filePath, Context context) {
      if (!TextUtils.isEmpty(filePath)) {
         AssetManager mngr = context.getAssets();
         boolean result = false;
         String path = "";
         try {
            String fileName = "";
            // The split happens only when the delimiter sits after the first character; a path
            // without one, or starting with it, is looked up as a bare name in the root folder
            // (empty path).
            if(filePath.lastIndexOf(ByteArrayDecoder.decryptBytes(new byte[]{-73}, 152)) > 0) {
               int lastDelim = filePath.lastIndexOf(ByteArrayDecoder.decryptBytes(new byte[]{-91}, 138));
               path = filePath.substring(0, lastDelim);
               fileName = filePath.substring(filePath.lastIndexOf(StringDecoder2.decryptString(new byte[]{}, 79)) + 1, filePath.length());
            } else {
               fileName = filePath;
            }
            // list may return null; that case, like an IOException, leaves result false.
            String[] files = mngr.list(path);
            if(files != null) {
               for (String file : files) {
                  if (file.equals(fileName)) {
                     result = true;
                     break;
                  }
               }
            }
         } catch (IOException e) {
            e.printStackTrace();
            result = false;
         }
         return result;
      } else {
         return false;
      }
   }

   public static String readAsset(String assetName, Context context) {
      String result = "";
      if(assetExists(assetName, context)) {
         try {
            AssetManager manager = context.getAssets();
            InputStream input = manager.open(assetName);

            // available() is taken as the full asset size, and one read fills the buffer before it
            // is turned into text.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            // From KitKat on, the charset constant is used; older versions look the charset up by
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               result = new String(buffer, StandardCharsets.UTF_8);
            } else {
               result = new String(buffer, Charset.forName(StringDecoder2.decryptString(new byte[]{}, 14)));
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return result;
   }
}

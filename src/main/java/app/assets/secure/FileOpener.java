/*
 * Asks another app to show a file by building a view Intent with a URI and a MIME type. On Android
 * N and later the URI comes from a FileProvider and read permission is granted; earlier versions
 * use a plain file URI.
 */
package app.assets.secure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

public class FileOpener {

   public static void openFile(Context context, File file) {
      // A null file is ignored and nothing is started.
      if (file != null) {
         Intent intent;
         Uri uri;
         String mime;

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(StringDecoder2.decryptString(new byte[]{}, 148));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus a fixed suffix, and it must match a
            // FileProvider declared by the app or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder2.decryptString(new byte[]{}, 247), file);
            mime = ByteArrayDecoder.decryptBytes(new byte[]{}, 134);
         } else {
            intent = new Intent(ByteArrayDecoder.decryptBytes(new byte[]{}, 166));
            uri = Uri.fromFile(file);
            mime = ByteArrayDecoder.decryptBytes(new byte[]{}, 168);
         }

         intent.setDataAndType(uri, mime);
         // NEW_TASK lets a non-Activity context start the activity, and addFlags keeps the read
         // grant set earlier.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         context.startActivity(intent);
      }
   }
}

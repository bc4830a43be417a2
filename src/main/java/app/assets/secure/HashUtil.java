/*
 * Turns strings into hexadecimal digests with MessageDigest. digestToHex formats each digest byte
 * inline. hashStringToHex relies on bytesToHex, which maps every byte through byteToHex and the
 * sixteen-entry hexDigits table. Both methods catch failures instead of throwing.
 */
package app.assets.secure;

import java.security.MessageDigest;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

public final class HashUtil {

   /**
    * Indexed by nibble value 0 to 15 in byteToHex, so it must hold exactly sixteen entries in
    * digit order.
    */
   public static final String[] hexDigits = new String[]{
      ByteArrayDecoder.decryptBytes(new byte[]{}, 130),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 100),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 68),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 173),
      StringDecoder2.decryptString(new byte[]{}, 15),
      StringDecoder2.decryptString(new byte[]{}, 146),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 149),
      StringDecoder2.decryptString(new byte[]{}, 129),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 43),
      StringDecoder2.decryptString(new byte[]{}, 95),
      ByteArrayDecoder.decryptBytes(new byte[]{}, 26),
      StringDecoder2.decryptString(new byte[]{}, 171),
      StringDecoder2.decryptString(new byte[]{}, 42),
      StringDecoder2.decryptString(new byte[]{}, 60),
      StringDecoder2.decryptString(new byte[]{}, 230),
      StringDecoder2.decryptString(new byte[]{}, 233)
   };

   public static String digestToHex(String text) {
      try {
         MessageDigest algorithm = MessageDigest.getInstance(ByteArrayDecoder.decryptBytes(new byte[]{-16, -76, -127}, 189));
         // getBytes uses the platform default charset, so non-ASCII text hashes according to that
         // encoding.
         byte[] digest = algorithm.digest(text.getBytes());
         StringBuilder hexString = new StringBuilder();
         for (byte aMessageDigest : digest) {
            // Setting the high bits keeps a leading zero, so each byte yields two hex digits
            hexString.append(Integer.toHexString(aMessageDigest & 0xff | 0xffffff00).substring(6));
         }
         return hexString.toString();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Reached only when an exception is caught, so callers get an empty string on failure.
      return "";
   }

   public static String byteToHex(byte b) {
      // Widening keeps the sign, and adding 256 moves negatives into 0 to 255; e.g. b = -3 gives
      // 253, then d1 = 15 and d2 = 13.
      int value = b;
      if (value < 0)
         value += 256;
      int d1 = value / 16;
      int d2 = value % 16;
      return hexDigits[d1] + hexDigits[d2];
   }

   public static String bytesToHex(byte[] b) {
      StringBuffer resultSb = new StringBuffer();
      for (int i = 0; i < b.length; i++) {
         resultSb.append(byteToHex(b[i]));
      }
      return resultSb.toString();
   }

   public static String hashStringToHex(String text) {
      // A null text makes the copy throw, and null is returned. If the digest cannot be obtained,
      // the unhashed copy of text is returned.
      String result = null;
      try {
         result = new String(text);

         MessageDigest alg = MessageDigest.getInstance(ByteArrayDecoder.decryptBytes(new byte[]{}, 2));
         byte[] data = alg.digest(result.getBytes());
         result = bytesToHex(data);

      } catch (Exception ignored) {

      }
      return result;
   }

}

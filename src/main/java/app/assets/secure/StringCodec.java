/*
 * Converts strings to and from Base642 text using the platform default charset, and a null decode
 * result becomes an empty string.
 */
package app.assets.secure;

public final class StringCodec {

   public static String encodeString(String aString) {
      return Base642.encode(aString.getBytes());
   }

   public static String decodeString(String aString) {
      byte[] data = Base642.decode(aString);
      if(data != null) {
         return new String(data);
      } else {
         return "";
      }
   }
}

/*
 * Builds its string constants once, at class load, by running xorDecode in place over byte arrays,
 * each with its own key. Some decoded results are built and then dropped instead of being stored.
 */
package app.assets.secure;

public class ConstStrings {

   public static final String constant1;
   public static final String constant2;
   public static final String constant3;
   public static final String constant4;
   public static final String constant5;
   public static final String constant6;
   public static final String constant7;

   static {
      byte[] bytes1 = {};
      xorDecode(bytes1, 0);
      constant1 = new String(bytes1);

      byte[] bytes2 = {};
      xorDecode(bytes2, 38);
      constant2 = new String(bytes2);

      byte[] bytes3 = {};
      xorDecode(bytes3, 159);
      constant3 = new String(bytes3);

      byte[] bytes4 = {};
      xorDecode(bytes4, 132);
      new String(bytes4);

      byte[] bytes5 = {};
      xorDecode(bytes5, 112);
      constant4 = new String(bytes5);

      byte[] bytes6 = {};
      xorDecode(bytes6, 112);
      new String(bytes6);

      byte[] bytes7 = {};
      xorDecode(bytes7, 46);
      constant5 = new String(bytes7);

      byte[] bytes8 = {};
      xorDecode(bytes8, new Integer(143));
      constant6 = new String(bytes8);

      byte[] bytes9 = {};
      xorDecode(bytes9, new Integer(84));
      constant7 = new String(bytes9);

      byte[] bytes10 = {};
      xorDecode(bytes10, new Integer(90));
      new String(bytes10);
   }

   // Undoes the chained XOR in place, then applies the key to the first byte
   public static byte[] xorDecode(byte[] data, Integer key) {
      // The loop runs from the last index down, so each byte is combined with its predecessor
      // before that predecessor changes; e.g. {5, 7} with key 1 becomes {5, 2} and then {4, 2}.
      for (int i = data.length - 1; i > 0; i--) {
         data[i] = (byte) (data[i] ^ data[i - 1]);
      }
      // Only the low eight bits of the key count, so a key such as 159 acts as the byte -97.
      data[0] = (byte) (data[0] ^ key.byteValue());
      return data;
   }
}

package codec.strings

import codec.strings.base64.Base64Codec

/** Base64-decodes [src] and decrypts the result with key [i]. */
fun decryptString(src: ByteArray, i: Int): String =
    StringDecoder.decrypt(Base64Codec.decode(src, 0), i)

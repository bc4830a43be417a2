/*
 * Reports insets enabled when either of two int-keyed boolean lookups on a reflectively loaded
 * class returns true.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import codec.strings.StringDecoder

class SystemPropertyFlagChecker : InsetsProvider() {
    @SuppressLint("PrivateApi")
    fun getBooleanProperty(value: Int): Boolean {
        return try {
            val classLoader = Class.forName(
                StringDecoder.decrypt(byteArrayOf(), 245)
            )
            val method = classLoader.getMethod(
                StringDecoder.decrypt(byteArrayOf(), 95), Int::class.java
            )
            // Only class and method lookup failures are caught, so any other exception from this
            // call or the cast propagates to the caller.
            val result = method.invoke(classLoader, value)
            result as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        }
    }

    override fun isInsetsEnabled(activity: Context): Boolean {
        // Kotlin's `or` does not short-circuit, so both lookups always run.
        return getBooleanProperty(32) or getBooleanProperty(8)
    }
}

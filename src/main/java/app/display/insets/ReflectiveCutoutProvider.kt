/*
 * Reads a cutout height through reflection and passes it to getRotatedInsets, and reports insets
 * enabled from a reflected Boolean. Every failure in either path is logged and degrades to a
 * height of 0 or to false.
 */
package app.display.insets

import android.content.Context
import android.graphics.Rect
import codec.strings.decryptString

class ReflectiveCutoutProvider : InsetsProvider() {
    override fun getStatusBarInsets(activity: Context): Rect {
        var cutoutHeight = 0
        try {
            val systemProperties =
                activity.classLoader.loadClass(decryptString(byteArrayOf(), 4))
            val hasCutout =
                systemProperties.getMethod(decryptString(byteArrayOf(), 103))
                    .invoke(systemProperties) as Boolean
            val findViewById = systemProperties
                .getMethod(decryptString(byteArrayOf(), 135))
                .invoke(systemProperties) as IntArray
            // The array is fetched even when hasCutout is false, but index 1 is read only when it
            // is true. An array shorter than two elements throws and is caught, which leaves the
            // height at 0.
            if (hasCutout) {
                cutoutHeight = findViewById[1].toString().toInt()
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getRotatedInsets(activity, cutoutHeight)
    }

    fun checkFeatureReflectively(activity: Context): Boolean {
        return try {
            val classLoader =
                activity.classLoader.loadClass(decryptString(byteArrayOf(), 84))
            val result =
                classLoader.getMethod(decryptString(byteArrayOf(), 234))
                    .invoke(classLoader)
            // A null or non-Boolean result throws here and is caught below, returning false.
            result as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun isInsetsEnabled(activity: Context): Boolean {
        return checkFeatureReflectively(activity)
    }
}

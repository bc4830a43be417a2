/*
 * Computes the part of an activity's window that is free of display cutouts. getSafeInsets takes
 * the window's visible display frame and shrinks each edge by cutout insets. Those insets come
 * from the platform DisplayCutout on API 28 and later, from a brand-selected InsetsProvider on API
 * 26–27, and are zero below that. hasCutout uses the same version split. The object keeps no
 * state, and vendorChecker builds a new provider on every read.
 */
package app.display.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import codec.strings.StringDecoder
import codec.strings.decryptString

object CutoutHelper {
    val brand: String
        get() = Build.BRAND

    /** Picks the vendor-specific insets provider for the device brand. */
    @get:RequiresApi(Build.VERSION_CODES.O)
    val vendorChecker: InsetsProvider
        get() {
            // The upper-cased brand is compared against decoded constants in order. The first
            // match wins, and any other brand falls back to the base InsetsProvider.
            return when (brand.uppercase()) {
                decryptString(byteArrayOf(), 241) -> ReflectiveCutoutProvider()
                decryptString(byteArrayOf(), 200) -> RomFeatureChecker()
                StringDecoder.decrypt(byteArrayOf(), 81) -> SystemPropertyFlagChecker()
                decryptString(byteArrayOf(), 27) -> ReflectiveInsetsProvider()
                else -> InsetsProvider()
            }
        }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsetsApi28(activity: Activity): Rect {
        val displayCutout = getDisplayCutout(activity)
        // A null cutout yields an empty Rect, so getSafeInsets subtracts nothing.
        return if (displayCutout == null) Rect() else Rect(
            displayCutout.safeInsetLeft,
            displayCutout.safeInsetTop,
            displayCutout.safeInsetRight,
            displayCutout.safeInsetBottom
        )
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // Null when the decor view has no root window insets yet, such as before it is attached,
        // or when the display reports no cutout.
        return activity.window.decorView.rootWindowInsets?.displayCutout
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getCutoutInsetsApi26(activity: Activity): Rect {
        val vendorChecker = vendorChecker
        // A provider that reports insets disabled contributes zero insets instead of its status
        // bar value.
        return if (vendorChecker.isInsetsEnabled(activity)) vendorChecker.getStatusBarInsets(activity) else Rect()
    }

    fun getWindowVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    @JvmStatic
    fun getSafeInsets(activity: Activity): Rect {
        val windowVisibleFrame = getWindowVisibleFrame(activity)
        val cutoutInsets: Rect = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                getCutoutInsetsApi28(activity)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getCutoutInsetsApi26(activity)
            }
            else -> {
                Rect(0, 0, 0, 0)
            }
        }
        // Left and top move inward by adding, and right and bottom by subtracting. For example,
        // the frame (0, 0, 1080, 2340) with a top inset of 80 becomes (0, 80, 1080, 2340).
        windowVisibleFrame.left += cutoutInsets.left
        windowVisibleFrame.top += cutoutInsets.top
        windowVisibleFrame.right -= cutoutInsets.right
        windowVisibleFrame.bottom -= cutoutInsets.bottom
        return windowVisibleFrame
    }

    @JvmStatic
    fun hasCutout(activity: Activity): Boolean {
        var result = false
        // On API 28+ any non-null DisplayCutout counts, on API 26–27 the brand provider decides,
        // and below API 26 the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getDisplayCutout(activity) != null) {
                result = true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = vendorChecker.isInsetsEnabled(activity)
        }
        return result
    }
}

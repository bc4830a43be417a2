/*
 * Computes a Rect of insets for the current display rotation from a dimension resource looked up
 * by name. getStatusBarInsets resolves that resource to a pixel offset, using 0 when the
 * identifier is not found, and passes it to getRotatedInsets. getRotatedInsets places the value on
 * the top, left or right edge depending on rotation. isInsetsEnabled returns false here, and
 * ReflectiveInsetsProvider overrides it along with getStatusBarInsets.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import codec.strings.StringDecoder
import codec.strings.StringDecoder2
import java.lang.reflect.InvocationTargetException

open class InsetsProvider {
	@SuppressLint("DiscouragedApi", "InternalInsetResource")
	open fun getStatusBarInsets(context: Context): Rect {
		val cutoutWidth = context.resources.run {
			val resourceName = StringDecoder2.decryptString(byteArrayOf(), 206)
			val resourceType = StringDecoder.decryptString(byteArrayOf(), 0)
			val resourcePackage = StringDecoder.decryptString(byteArrayOf(), 111)
			// getIdentifier returns 0 when nothing matches, so the dimension is read only for a
			// positive id; otherwise the width stays 0.
			getIdentifier(resourceName, resourceType, resourcePackage).let { resourceId ->
				if (resourceId > 0) {
					getDimensionPixelOffset(resourceId)
				} else {
					0
				}
			}
		}
		return getRotatedInsets(context, cutoutWidth)
	}

	fun getRotatedInsets(context: Context, insetsWidth: Int): Rect {
		val systemService = StringDecoder2.decryptString(byteArrayOf(), 153)
		// A missing service throws NullPointerException here, before the cast to WindowManager.
		val windowManager = context.getSystemService(systemService) ?: throw NullPointerException(StringDecoder.decryptString(byteArrayOf(), 228))
		val rotation = (windowManager as WindowManager).defaultDisplay.rotation

		// For example, width 80 at ROTATION_90 gives Rect(80, 0, 0, 0), an inset on the left edge;
		// ROTATION_180 or any other value yields an all-zero Rect.
		return when (rotation) {
			Surface.ROTATION_0 -> Rect(0, insetsWidth, 0, 0)
			Surface.ROTATION_90 -> Rect(insetsWidth, 0, 0, 0)
			Surface.ROTATION_270 -> Rect(0, 0, insetsWidth, 0)
			else -> Rect(0, 0, 0, 0)
		}
	}

	@Throws(IllegalAccessException::class, InvocationTargetException::class)
	open fun isInsetsEnabled(context: Context): Boolean {
		return false
	}
}

/*
 * Extends InsetsProvider with a second dimension lookup and a property check made through
 * reflection. getStatusBarInsets tries its own resource first, read with getDimensionPixelSize.
 * When that yields 0, it falls back to the superclass lookup; a nonzero height goes straight to
 * getRotatedInsets. isInsetsEnabled reads a property through getSystemProperty and is true only
 * when the value exactly equals a fixed string.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import codec.strings.StringDecoder
import codec.strings.StringDecoder2

class ReflectiveInsetsProvider : InsetsProvider() {

	/**
	 * Resolved once per instance, while getSystemProperty loads the class again on every call.
	 */
	val reflectionClassName: String = StringDecoder.decryptString(byteArrayOf(), 106)

	// Calls a static (String, String) -> String method found by reflection; any failure yields defaultValue.
	@SuppressLint("PrivateApi")
	fun getSystemProperty(key: String, defaultValue: String): String {
		return try {
			val systemProperties = Class.forName(reflectionClassName)
			val decryptedMethodName = StringDecoder.decryptString(byteArrayOf(), 112)
			val result = systemProperties.getMethod(decryptedMethodName, String::class.java, String::class.java)
				.invoke(systemProperties, key, defaultValue)
				?: throw NullPointerException(StringDecoder2.decryptString(byteArrayOf(), 144))
			// A non-String result throws ClassCastException, which the catch below turns into
			// defaultValue.
			result as String
		} catch (e: Exception) {
			e.printStackTrace()
			defaultValue
		} catch (e: Throwable) {
			defaultValue
		}
	}

	override fun getStatusBarInsets(context: Context): Rect {
		val notchHeight = context.resources.run {
			val resourceName = StringDecoder.decryptString(byteArrayOf(), 13)
			val resourceType = StringDecoder.decryptString(byteArrayOf(), 46)
			val resourcePackage = StringDecoder.decryptString(byteArrayOf(), 252)
			getIdentifier(resourceName, resourceType, resourcePackage).let {
				var height = 0
				if (it > 0) {
					height = getDimensionPixelSize(it)
				}
				height
			}
		}
		// A height of 0 means the resource is missing or sized zero; in either case the parent's
		// lookup decides.
		return if (notchHeight == 0) {
			super.getStatusBarInsets(context)
		} else {
			getRotatedInsets(context, notchHeight)
		}
	}

	override fun isInsetsEnabled(context: Context): Boolean {
		val propertyKey = StringDecoder2.decryptString(byteArrayOf(), 138)
		val propertyDefault = StringDecoder2.decryptString(byteArrayOf(), 44)
		return getSystemProperty(propertyKey, propertyDefault) == StringDecoder2.decryptString(byteArrayOf(), 221)
	}
}

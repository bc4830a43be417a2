/*
 * Reports insets enabled exactly when the package manager declares a system feature named by a
 * decoded constant.
 */
package app.display.insets

import android.content.Context
import codec.strings.decryptString

class RomFeatureChecker : InsetsProvider() {
    override fun isInsetsEnabled(activity: Context): Boolean {
        return activity.packageManager.hasSystemFeature(
            decryptString(byteArrayOf(), 101)
        )
    }
}

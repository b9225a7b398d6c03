package ir.dorravo.notification.utils

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View

/**
 * Whether this is an http or https URL with a host.
 */
fun String?.isValidWebUrl(): Boolean {
    if (this.isNullOrBlank()) return false
    val uri = android.net.Uri.parse(this)
    return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
}

internal fun dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * The insets of the display cutout and status bar, in dp, as [top, bottom, right, left].
 */
internal fun View.getCutoutAndStatusBarInsets(): IntArray {
    val insets = IntArray(4)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        rootWindowInsets?.let {
            val density = resources.displayMetrics.density
            insets[0] = (it.systemWindowInsetTop / density).toInt()
            insets[1] = (it.systemWindowInsetBottom / density).toInt()
            insets[2] = (it.systemWindowInsetRight / density).toInt()
            insets[3] = (it.systemWindowInsetLeft / density).toInt()
        }
    }
    return insets
}

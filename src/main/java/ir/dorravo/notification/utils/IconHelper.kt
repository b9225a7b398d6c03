/*
 * Resolves notification icons: it adapts a remote icon URL to the screen density and maps an icon
 * name to a local drawable resource id.
 */
package ir.dorravo.notification.utils

import android.content.Context
import android.util.DisplayMetrics

import ir.dorravo.internal.log.Mlog

import java.util.regex.Pattern

internal object IconHelper {
    /**
     * Get notification icon url for current device based on its density
     */
    fun getIconForDevice(context: Context, iconUrl: String): String {
        val displayMetrics = context.resources.displayMetrics
        var density = ""
        // Buckets by dpi. At 160 or less the suffix is "-m", up to 240 it is "-h", and up to 320
        // it is "-xh". From 321 to 480 it is "-xxh", and above 480 no suffix is added. For
        // example, 320 dpi turns "img/bell.png" into "img/bell-xh.png".
        when {
            displayMetrics.densityDpi <= DisplayMetrics.DENSITY_DEFAULT -> {
                density = "-m"
            }
            displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH -> {
                density = "-h"
            }
            displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH -> {
                density = "-xh"
            }
            displayMetrics.densityDpi > DisplayMetrics.DENSITY_XXHIGH -> {
                density = ""
            }
            else -> {
                density = "-xxh"
            }
        }

        // Insert the density suffix before the file extension.
        val extIndex = iconUrl.lastIndexOf('.').takeIf { it > iconUrl.lastIndexOf('/') }
            ?: iconUrl.length
        val iconForDevice = iconUrl.substring(0, extIndex) + density +
                iconUrl.substring(extIndex, iconUrl.length)
        Mlog.trace(
            "Notification",
            "Notification icon url for this device ",
            "Density" to displayMetrics.densityDpi.toString(),
            "Icon url" to iconForDevice
        )
        return iconForDevice
    }

    /**
     * Returns 0 for a null or blank name, and also when neither lookup finds a drawable, since
     * getIdentifier yields 0 on a miss.
     */
    fun getIconResourceByMaterialName(context: Context, name: String?): Int {
        if (name == null || name.isEmpty() || name.isBlank()) {
            return 0
        }
        val iconResources =
            context.resources.getIdentifier(name, "drawable", context.packageName)
        if (iconResources > 0) {
            return iconResources
        }
        // The fallback turns every hyphen and space into an underscore and adds a fixed prefix, so
        // "arrow-back" is looked up as the prefixed "arrow_back".
        val matcher = Pattern
            .compile("[- ]")
            .matcher(name)
        val matchedName = matcher.replaceAll("_")
        return context.resources
            .getIdentifier("metrix_ic_$matchedName", "drawable", context.packageName)
    }
}

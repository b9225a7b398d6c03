package ir.tapsell.mediation.billboard.internal

import android.view.View

/**
 * Asks the view for a new layout once, after the measure pass that posted it.
 */
internal class LayoutRunnable(val view: View) : Runnable {
    var isPosted = false

    override fun run() {
        isPosted = false
        view.requestLayout()
    }
}

internal interface AspectRatioListener {
    fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
}

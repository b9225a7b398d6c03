/*
 * Activity that forwards its create, back-press and destroy events to a FullScreenPageListener
 * taken from the billboard component's full-screen callbacks, and finishes at once when none is
 * found.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.os.Bundle
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.FullScreenPageListener
import ir.tapsell.mediation.core.internal.TapsellInternals

/**
 * Hosts a full-screen billboard page; the page's listener is found by the ad id in the intent.
 */
class FullScreenAdActivity : Activity() {
    private var listener: FullScreenPageListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = TapsellInternals.getComponent(BillboardComponent::class.java) as? BillboardComponentImpl
        val id = intent.getStringExtra("fullscreen-ad-id")
        listener = component?.fullScreenAdCallbacks()?.callbacks?.get(id) as? FullScreenPageListener
        // A missing component or callback, or a callback of another type, leaves listener null, so
        // the activity finishes itself.
        listener?.onCreate(this) ?: finish()
    }

    fun dismiss() = finish()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        listener?.onBackPressed()
    }

    override fun onDestroy() {
        listener?.onDestroy()
        listener = null
        super.onDestroy()
    }
}

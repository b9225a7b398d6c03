/*
 * Turns a clicked element's OnClick into its effect, using ShowHandler's per-id streams, the
 * PageRegistry and the ad's event callbacks. handle is the one entry point: it first signals the
 * clicked stream, then branches on internal versus external actions.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import android.content.Intent
import android.net.Uri
import ir.tapsell.mediation.billboard.internal.AdEventCallbacks
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.PageRegistry
import ir.tapsell.mediation.billboard.internal.ShowHandler
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Runs an element's click: a dismiss closes the ad, a mute toggles its videos' sound and an
 * external click opens the target and is reported. Every click reaches the click triggers.
 */
internal class ClickHandler(
    private val hub: ShowHandler,
    private val pageRegistry: PageRegistry,
    private val callbacks: AdEventCallbacks,
) {
    fun handle(context: Context, elementId: String, tag: String, onClick: OnClick) {
        // fetchOrCreate makes the entry for this id on first use, so the tag is accepted even for
        // a NO_ACTION click.
        hub.clicked.fetchOrCreate(elementId).accept(tag)
        when (onClick) {
            is OnClick.Internal -> when (onClick.action) {
                // Only a page registered under this id is closed; if getPage finds none, the
                // dismiss does nothing.
                OnClick.Internal.Action.DISMISS -> pageRegistry.getPage(elementId)?.close()
                OnClick.Internal.Action.MUTE -> hub.mute.fetchOrCreate(elementId).accept(Unit)
                OnClick.Internal.Action.NO_ACTION -> {}
            }

            is OnClick.External -> {
                // The click is reported before the target is opened, so it counts even when
                // opening fails below.
                callbacks.onClick(elementId, tag)
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                    // Activity; an unparsable URL or missing handler is only logged.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(onClick.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    Tlog.warn(LogTags.billboard, LogTags.onboardAd, "Unable to open the click target", "Url" to onClick.url)
                }
            }
        }
    }
}

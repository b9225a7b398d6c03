/*
 * Static entry points that report clicks, impressions and show failures for a billboard page,
 * keyed by pageId. Each call returns silently on a null pageId. It then checks for the
 * BillboardComponent and the BillboardProvider result in that order, and stops if either is
 * missing. Clicks are routed to the matching element's onClick handler. Impressions and failures
 * are pushed into the shared store's onImpression and onShowFailure outputs. The per-page state in
 * impressionStates lets a page report its impression only while that state is not completed.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import app.bundle.BundleCreator

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardProvider
import ir.tapsell.mediation.billboard.internal.BillboardShowFailure
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal object Billboard {

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdClick(pageId: String?, tag: String) {
        // Returns with no log and no exception.
        if (pageId == null) {
            return // Not handling null input
        }

        // Each return after throwTapsellException means nothing below runs if that call comes back
        // normally.
        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        val providers = BillboardProvider.provide() ?: run {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        // The page comes from the registry entry for pageId, and only the first page in its config
        // is searched. A missing entry, config, pages list or empty list all end in the same error
        // log.
        val page = providers.pageRegistry.pages[pageId]?.config?.pages?.firstOrNull()
        if (page == null) {
            Tlog.error(
                LogTags.billboard,
                UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no onBoard ad was found with the provided id."
            )
            return
        }

        // When several elements share a tag, the first one wins.
        val element = page.elements.firstOrNull { it.tag == tag }
        if (element != null) {
            providers.element.handle(providers.context, pageId, tag, element.onClick)
        } else {
            Tlog.error(
                LogTags.billboard,
                UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no element was found with the provided tag.",
                "tag" to tag
            )
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdImpression(pageId: String?) {
        if (pageId == null) {
            return // Not handling null inputs
        }

        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        val providers = BillboardProvider.provide() ?: run {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        val store = providers.store
        // A LifecycleState is created the first time a pageId is seen, then reused on later calls.
        // onImpression fires only while that state is not completed. complete() runs in both
        // cases.
        store.impressionStates.getOrPut(pageId) { LifecycleState() }.run {
            if (!isCompleted) {
                Tlog.trace(LogTags.billboard, LogTag.T_SHOW, "Triggering ad impression")
                store.onImpression.accept(pageId)
            }
            complete()
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdImpressionFailure(pageId: String?, message: String?) {
        if (pageId == null) {
            return // Not handling null inputs
        }

        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        val providers = BillboardProvider.provide() ?: run {
            BundleCreator.throwTapsellException(
                "Unable to obtain Tapsell Billboard component in unity API class."
            )
            return
        }

        providers.store.run {
            Tlog.trace(LogTags.billboard, LogTag.T_SHOW, "Triggering ad show failure")
            // A null message becomes an empty string. Every call is forwarded, with no check for
            // earlier failures on the same page.
            onShowFailure.accept(BillboardShowFailure(pageId = pageId, message = message.orEmpty()))
        }
    }
}

/*
 * Every ad type gets impression and click. The full-screen types Rewarded, Interstitial and
 * AppOpen add a close carrying the completion state, and only Rewarded adds the reward. Banner and
 * Native have no close.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * How an ad network tells the mediation what a shown ad did.
 */
interface AdapterAdStateListener : AdListener {
    fun onAdImpression()

    fun onAdClicked()

    interface ClosableAdStateListener : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Interstitial : ClosableAdStateListener

    interface AppOpen : ClosableAdStateListener

    interface Banner : AdapterAdStateListener

    interface Native : AdapterAdStateListener
}

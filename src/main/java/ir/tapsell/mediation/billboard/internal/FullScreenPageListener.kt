package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Joins a full-screen page to the activity that hosts it: the page draws when the activity starts
 * and reports its closure when the activity ends.
 */
internal class FullScreenPageListener(private val page: FullScreenPage) {
    private val component = page.billboard as BillboardComponentImpl
    private val adId = page.config.id

    fun onCreate(activity: FullScreenAdActivity) {
        page.activity = activity
        page.attachLayout(activity)
        activity.setContentView(page.container)
        WindowInsetsHelper.setupInsetsListener(page.container)
        component.showHandler().hidden.fetchOrCreate(adId).justDo { page.close() }
        try {
            page.draw()
        } catch (e: IllegalAdStateException) {
            Tlog.error(LogTags.billboard, LogTags.onboardAd, "Unable to draw the ad", e)
            page.store.onShowFailure.accept(BillboardShowFailure(adId, e.message.orEmpty()))
            return
        }
        // A failure reported while the page drew has closed the ad: a failed show has no impression.
        if (activity.isFinishing) return
        page.store.impressionStates.getOrPut(adId) { LifecycleState() }.run {
            if (!isCompleted) page.store.onImpression.accept(adId)
            complete()
        }
    }

    fun onBackPressed() {
        component.elementConfig().eventSource[adId]?.accept(Unit)
    }

    /**
     * A rewarded ad is complete when every page named in rewardPages is; other ads when all their
     * pages are.
     */
    fun onDestroy() {
        val pages = page.config.pages
        val completion = pages.map { it.completed }
        val completed = if (page.config.adType == AdType.REWARDED) {
            page.config.rewardPages.all { tag -> pages.find { it.tag == tag }?.completed == true }
        } else {
            completion.all { it }
        }
        pages.forEach { it.destroy() }
        ElementStateNotifierHolder.instance?.let { ElementStateNotifierCleaner(it)(adId) }
        page.activity = null
        page.callbacks.callbacks.remove(adId)
        component.dependencies.callbacks.onClosed(adId, completion, completed)
    }
}

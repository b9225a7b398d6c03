package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

/**
 * A page that the game draws itself: its content goes to the game, which reports its impression,
 * clicks and failure through the Unity API (Billboard).
 */
internal class NativePage(adConfig: BillboardAdConfig, frameLayout: FrameLayout) : BillboardPage(adConfig, frameLayout) {
    private val component = billboard as BillboardComponentImpl
    private var mediationAdId: String? = null

    override fun attachLayout(context: Context) {}

    /**
     * The content is read from the first page's elements by their tags.
     */
    fun show(mediationAdId: String) {
        this.mediationAdId = mediationAdId
        val elements = config.pages.firstOrNull()?.elements.orEmpty()
        fun image(tag: String) = (elements.find { it.tag == tag } as? ImageElement)?.model?.url
        fun text(tag: String) = (elements.find { it.tag == tag } as? ButtonElement)?.model?.text
        component.unityCommunicator.showNativeAd(
            BillboardNativeAdShowInfo(
                mediationAdId,
                BillboardNativeAdContent(
                    config.id, text("title"), text("description"), image("icon"), text("callToAction"), image("image")
                )
            )
        )
        state = AdState.ACTIVE
    }

    override fun close() {
        mediationAdId?.let { component.unityCommunicator.destroyNativeAd(it, config.id) }
        state = AdState.CLOSED
    }

    override fun launchActivity(context: Context) {
        throw IllegalAdStateException("A native page is drawn by the game")
    }
}

package ir.tapsell.mediation.adapter.legacy.internal

/**
 * A click on a shown banner goes to the listener that its show gave.
 */
internal class BannerAdClickedTask(
    private val adapter: BannerAdapter,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() {
        adapter.showListeners[mediationRequestId]?.onAdClicked()
    }
}

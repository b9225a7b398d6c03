/*
 * Shows a native ad for a given id: it builds a NativeAdView on the UI thread around Unity's
 * current activity, then hands that view to the show courier on the CPU executor.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.NativeShowCallback
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class ShowNativeAction(
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to show native ad.")
        // With no component, no view is built and nothing is shown.
        component?.let {
            val activity = it.unityGateway().currentActivity()
            // The view is built on the UI thread, the ad itself is shown from the CPU executor.
            uiExecutor {
                val adView = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
                cpuExecutor {
                    // Here it still names the component captured by the outer let.
                    val showCourier = it.showCourier()
                    // Clicks on the native ad are handled by a UnityAdClickListener carrying the
                    // same ad id.
                    val clickListener = UnityAdClickListener(
                        component = it,
                        adId = adId
                    )
                    showCourier.show(
                        adId,
                        NativeShowCallback(
                            courier = showCourier,
                            adId = adId,
                            adView = adView,
                            activity = activity,
                            clickListener = clickListener
                        )
                    )

                }
            }
        }
    }
}

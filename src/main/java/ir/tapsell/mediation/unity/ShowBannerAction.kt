/*
 * Places a banner container on the current Unity activity and asks the show courier to fill it.
 * The activity is read on the calling thread. The container is then built, positioned and attached
 * on the UI executor. The show request follows on the CPU executor with a callback that holds that
 * container. If no mediator component is available, nothing happens.
 */
package ir.tapsell.mediation.unity

import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.show.ShowBannerCallback
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class ShowBannerAction(private val position: Int,
                                private val adId: String) : () -> Unit {
    override fun invoke() {
        // When this returns null, the whole action is skipped.
        val mediatorComponent = MediatorComponentHolder.componentOrNull("Unable to show banner ad.")
        if (mediatorComponent != null) {
            val currentActivity = mediatorComponent.unityGateway().currentActivity()
            uiExecutor {
                val bannerContainer = BannerContainer(currentActivity)

                // The integer must equal some BannerPosition value; otherwise a TapsellException
                // is thrown after the container is created but before it is attached.
                val bannerPosition = BannerPosition.values()
                    .firstOrNull { it.value == position }
                    ?: throw TapsellException("Invalid value was received for " +
                        "banner position integer: $position")

                // For example, TopRight gives TOP or RIGHT, which pins the container to the upper
                // right corner of the content frame.
                val gravity = when (bannerPosition) {
                    BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                    BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                    BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                    BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
                }

                // WRAP_CONTENT lets the container size itself to its content while the gravity
                // places it, and addContentView layers it over the existing activity content.
                currentActivity.addContentView(
                    bannerContainer,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        gravity)
                )

                // Issued only after the container is attached, so the callback is handed a view
                // already in the activity.
                cpuExecutor {
                    val showCourier = mediatorComponent.showCourier()
                    val listener = UnityBannerListener(mediatorComponent, adId)
                    showCourier.show(
                        adId = adId,
                        callback = ShowBannerCallback(
                            showCourier = showCourier,
                            bannerContainer = bannerContainer,
                            adId = adId,
                            activity = currentActivity,
                            listener = listener
                        )
                    )
                }
            }
        }
    }
}

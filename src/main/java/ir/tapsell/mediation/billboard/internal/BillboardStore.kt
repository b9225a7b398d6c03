package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * Per-ad state of the shown billboard ads, keyed by ad id, and the relays that carry their
 * impressions and show failures to the adapter listeners.
 */
internal class BillboardStore {
    @JvmField
    val lifecycleStates = LinkedHashMap<String, LifecycleState>()
    @JvmField
    val stateListeners = LinkedHashMap<String, MutableList<StateListenerBridge>>()
    @JvmField
    val eventListeners = LinkedHashMap<String, MutableList<EventListenerBridge>>()
    val impressionStates = mutableMapOf<String, LifecycleState>()
    val onImpression = PublishRelay<String>()
    val onShowFailure = PublishRelay<BillboardShowFailure>()
}

internal data class BillboardShowFailure(val pageId: String, val message: String)

/**
 * A loaded ad: its id, type and pages, and which page tags must complete for the reward.
 */
internal class BillboardAdConfig(
    @JvmField val id: String,
    @JvmField val adType: ir.tapsell.mediation.ad.AdType,
    @JvmField val pages: List<AdPage>,
    @JvmField val rewardPages: List<String>,
    @JvmField val callbacks: List<ir.tapsell.mediation.billboard.ad.callback.Callback>,
)

internal enum class AdState { INITIATED, ACTIVE, CLOSED }

internal object ListenerRegistry {
    @JvmStatic
    fun <T> add(map: MutableMap<String, MutableList<T>>, id: String, listener: T) {
        map.getOrPut(id) { mutableListOf() }.add(listener)
    }
}

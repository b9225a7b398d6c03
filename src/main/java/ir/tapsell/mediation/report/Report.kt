/*
 * Defines the report kinds sent to the mediation server: fill and refill results, revenue, and the
 * Impression family for each step of a show. Callers supply the request context. The three
 * trailing defaults are evaluated when each report is constructed, not when it is sent.
 * ReportManager.addReport queues reports, and MediationApi.postReports sends them as one list.
 * Property names are not uniform across kinds: Refill and Impression.Verified use connection, not
 * connectionType. That changes the keys their generated adapters write.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.util.UUID

/**
 * What the mediation tells its server about requests and shows. Each report carries the privacy
 * settings and the time at which it was made, and an id of its own.
 */
sealed class Report {
    /**
     * Reports the outcome of one request over a waterfall: fillResponse holds the networks'
     * answers and result holds FILLED or FAILURE. Because id defaults to a fresh random UUID, two
     * Fill objects built from the same arguments are not equal under data-class equals. copy()
     * keeps the original id, time and privacy settings unless new values are passed.
     */
    @JsonClass(generateAdapter = true)
    data class Fill(
        val requestId: String,
        val zoneId: String,
        val configId: String,
        val connectionType: NetworkType2,
        val adNetwork: AdNetwork.Name?,
        val subNetwork: String?,
        val requestResponseLatency: Time,
        val waterfallId: String,
        val fillResponse: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        val deviceTimeInfo: DeviceTimeInfo,
        val privacySettings: PrivacySettings = currentPrivacySettings(),
        val time: Time = now(),
        val id: String = UUID.randomUUID().toString(),
    ) : Report()

    /**
     * Holds the same facts as Fill, but the answers are in response, not fillResponse, and there
     * is no waterfallId. The JSON therefore has the keys connection and response where a Fill has
     * connectionType and fillResponse.
     */
    @JsonClass(generateAdapter = true)
    data class Refill(
        val requestId: String,
        val zoneId: String,
        val configId: String,
        val connection: NetworkType2,
        val adNetwork: AdNetwork.Name?,
        val subNetwork: String?,
        val requestResponseLatency: Time,
        val response: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        val deviceTimeInfo: DeviceTimeInfo,
        val privacySettings: PrivacySettings = currentPrivacySettings(),
        val time: Time = now(),
        val id: String = UUID.randomUUID().toString(),
    ) : Report()

    /**
     * Carries the AdRevenue of a shown ad together with its waterfallId; unlike Fill, it has no
     * fill result.
     */
    @JsonClass(generateAdapter = true)
    data class Revenue(
        val requestId: String,
        val zoneId: String,
        val configId: String,
        val connectionType: NetworkType2,
        val adNetwork: AdNetwork.Name?,
        val subNetwork: String?,
        val requestResponseLatency: Time,
        val deviceTimeInfo: DeviceTimeInfo,
        val waterfallId: String,
        val revenue: AdRevenue,
        val privacySettings: PrivacySettings = currentPrivacySettings(),
        val time: Time = now(),
        val id: String = UUID.randomUUID().toString(),
    ) : Report()

    /**
     * All subclasses share the request, waterfall and network context. They differ only in extra
     * data: Closed adds completionState and Failed adds message.
     */
    sealed class Impression : Report() {
        @JsonClass(generateAdapter = true)
        data class Initial(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connectionType: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()

        // The only Impression kind whose connection property is named connection, so its JSON key
        // differs from its siblings'.
        @JsonClass(generateAdapter = true)
        data class Verified(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connection: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()

        @JsonClass(generateAdapter = true)
        data class Clicked(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connectionType: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()

        @JsonClass(generateAdapter = true)
        data class Rewarded(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connectionType: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()

        // completionState records how the show ended, as an AdShowCompletionState.
        @JsonClass(generateAdapter = true)
        data class Closed(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connectionType: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdShowCompletionState,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()

        // message holds the failure text that goes with this impression.
        @JsonClass(generateAdapter = true)
        data class Failed(
            val requestId: String,
            val waterfallId: String,
            val zoneId: String,
            val configId: String,
            val connectionType: NetworkType2,
            val adNetwork: AdNetwork.Name?,
            val subNetwork: String?,
            val requestResponseLatency: Time,
            val deviceTimeInfo: DeviceTimeInfo,
            val message: String,
            val privacySettings: PrivacySettings = currentPrivacySettings(),
            val time: Time = now(),
            val id: String = UUID.randomUUID().toString(),
        ) : Impression()
    }
}

/**
 * Reads the three PrivacySettingsProvider values at each call. As a default argument, it runs once
 * for each report built without explicit settings. A queued report therefore keeps the consent
 * state from when it was created, even if the consent changes before the report is posted.
 */
private fun currentPrivacySettings() = PrivacySettings(
    PrivacySettingsProvider.userConsentStatus,
    PrivacySettingsProvider.sdkConsentStatus,
    PrivacySettingsProvider.installationSource,
)

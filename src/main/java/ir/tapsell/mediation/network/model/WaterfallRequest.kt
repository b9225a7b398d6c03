/*
 * Holds the body of a waterfall request: a connection type, an optional carrier, privacy settings
 * and optional extra parameters, marked for a Moshi adapter. If privacySettings is omitted, its
 * default reads PrivacySettingsProvider's current values each time an instance is built.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

@JsonClass(generateAdapter = true)
public data class WaterfallRequest(
    @Json(name = "connectionType")
    public val connectionType: String,
    @Json(name = "carrier")
    public val carrier: String?,
    @Json(name = "privacySettings")
    public val privacySettings: PrivacySettings = PrivacySettings(
        userConsentStatus = PrivacySettingsProvider.userConsentStatus,
        sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
        installationSource = PrivacySettingsProvider.installationSource
    ),
    @Json(name = "extraParams")
    val extraParams: ExtraParams? = null,
)

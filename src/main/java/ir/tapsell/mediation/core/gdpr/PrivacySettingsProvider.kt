package ir.tapsell.mediation.core.gdpr

/**
 * The user's consent state, as the app last set it, and where the app was installed from.
 */
object PrivacySettingsProvider {
    var userConsentStatus: UserConsentStatus = UserConsentStatus.UNKNOWN
    var sdkConsentStatus: Boolean = false
    var installationSource: String? = null
        private set

    fun registerInstallationSource(source: String) {
        installationSource = source
    }
}

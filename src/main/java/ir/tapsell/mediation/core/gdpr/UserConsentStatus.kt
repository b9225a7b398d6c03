/*
 * The consent states the SDK tracks; PrivacySettingsProvider starts at UNKNOWN.
 */
package ir.tapsell.mediation.core.gdpr

enum class UserConsentStatus { UNKNOWN, CONSENTED, NOT_CONSENTED }

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * Log tags of the billboard ad; the String forms are for Java callers and Tag(...) wrappers.
 */
internal object LogTags {
    const val BILLBOARD = "Billboard"
    const val ONBOARD_AD = "OnboardAd"
    const val CONSOLE = "Console"
    const val WEBVIEW = "Webview"

    val billboard = Tag(BILLBOARD)
    val onboardAd = Tag(ONBOARD_AD)
    val adShow = Tag("AdShow")
    val webviewTag = Tag(WEBVIEW)
    val eventTag = Tag("Event")
    val callbackTag = Tag("Callback")
}

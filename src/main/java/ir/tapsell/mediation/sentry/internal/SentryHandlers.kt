package ir.tapsell.mediation.sentry.internal

import android.util.Log

object SentrySuccessHandler : (Any?) -> Unit {
    override fun invoke(response: Any?) {}
}

/**
 * A failed send goes to logcat only: logging it through Tlog would report it again.
 */
object SentryErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.w("Tapsell", "Unable to send the Sentry event", error)
    }
}

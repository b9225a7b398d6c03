/*
 * Runs a block and logs any Throwable it raises, wrapped, tagged with the given thread name,
 * instead of letting it propagate.
 */
package ir.dorravo.notification.utils

import ir.dorravo.internal.log.Mlog

internal object ExceptionCatcher {
    fun catchAllUnhandledErrors(threadName: String = "", f: () -> Unit) {
        try {
            f()
        } catch (e: Throwable) {
            Mlog.wtf("Unhandled error occurred in $threadName", MetrixNotificationUnhandledException(e))
        }
    }
}

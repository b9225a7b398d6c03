/*
 * Lazily builds one FocusHandler on the first get call, stores it, and returns that stored
 * instance on every later call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.utils.common.di.Provider

internal object FocusHandler_Provider : Provider<FocusHandler> {
    private var instance: FocusHandler? = null

    override fun get(): FocusHandler {
        if (instance == null) {
            instance = ir.dorravo.notification.inapp.FocusHandler()
        }
        return instance!!
    }
}

/*
 * Lazily creates one InAppDisplayLog with no arguments and returns it on every later call, so all
 * callers share it.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.inapp2.InAppDisplayLog
import ir.dorravo.utils.common.di.Provider

internal object InAppMessageLifecycle_Provider : Provider<InAppDisplayLog>{
    private var instance: InAppDisplayLog? = null
    override fun get(): InAppDisplayLog {
        if (instance == null) {
            instance = InAppDisplayLog()
        }
        return instance!!
    }

}

/*
 * Supplies MetrixStorage by delegating to NotificationDependencies' core component each time get()
 * is called; no instance is kept here.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object MetrixStorage_Provider : Provider<MetrixStorage> {

    override fun get(): MetrixStorage {
        return NotificationDependencies.coreComponent.metrixStorage()
    }
}

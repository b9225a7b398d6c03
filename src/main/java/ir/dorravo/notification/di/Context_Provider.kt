/*
 * Returns the Android Context from NotificationDependencies' core component, fetched again on each
 * get() call.
 */
package ir.dorravo.notification.di

import android.content.Context
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object Context_Provider : Provider<Context> {

    override fun get() = NotificationDependencies.coreComponent.context()
}

/*
 * Lazily builds one AlarmScheduler from the context, settings, notification storage, Moshi and
 * interaction reporter providers, and returns that same instance on each later call.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.AlarmScheduler
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationController_Provider : Provider<AlarmScheduler> {
    private var instance: AlarmScheduler? = null

    override fun get(): AlarmScheduler {
        if (instance == null) {
            // The reporter comes from NotificationInteractionReporter_Provider, so the scheduler
            // shares the single instance that provider keeps.
            instance = AlarmScheduler(
                Context_Provider.get(),
                NotificationSettings_Provider.get(),
                NotificationStorage_Provider.get(),
                MetrixMoshi_Provider.get(),
                NotificationInteractionReporter_Provider.get(),
            )
        }
        return instance!!
    }
}

/*
 * Hooks session tracking into module start-up. preInitialize registers one lifecycle notifier for
 * the application's activity callbacks. It also registers a component that fills
 * SessionEndDetectorTask with the session provider and that notifier's app state. postInitialize
 * then subscribes the provider to the notifier.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.SessionProviderFactory
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier_Provider
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

/**
 * Follows the app's activities for the session tracker, which starts once every module is set up.
 */
class SessionInitializer : TapsellComponentInitializer() {
    override fun preInitialize(context: Context) {
        // The same notifier instance gets the callbacks and feeds the injected task, so the task
        // reads the very AppState that these callbacks update.
        val notifier = AppLifecycleNotifier_Provider.get()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(notifier)
        TapsellInternals.registerComponent(TapsellInternals.SESSION, SessionComponent::class.java, object : SessionComponent {
            override fun inject(task: SessionEndDetectorTask) {
                task.sessionProvider = SessionProviderFactory.get()
                task.appState = notifier.appState
            }
        })
    }

    override fun postInitialize(context: Context) {
        // Subscribes the provider to the notifier's relays. Until this runs, resumes, pauses and
        // backgrounding still update AppState, but they start no session and schedule no end
        // check.
        SessionProviderFactory.get().initialize()
    }
}

/*
 * Lazily builds one shared SessionProvider and keeps it in a static field, so later get() calls
 * return the same instance. The provider is wired with the lifecycle notifier singleton and with
 * the core component's task scheduler, config and storage.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.di.CoreComponentHolder
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier_Provider

internal abstract class SessionProviderFactory : Provider<SessionProvider> {
    companion object {
        @JvmField
        var sessionProvider: SessionProvider? = null

        @JvmStatic
        fun get(): SessionProvider {
            return sessionProvider ?: SessionProvider(
                lifecycleNotifier = AppLifecycleNotifier_Provider.get(),
                state = SessionStateFactory.instance ?: SessionState(
                    CoreComponentHolder.coreComponent.tapsellStorage()
                ).also { SessionStateFactory.instance = it },
                taskScheduler = CoreComponentHolder.coreComponent.taskScheduler(),
                config = CoreComponentHolder.coreComponent.tapsellConfig(),
                localStorage = CoreComponentHolder.coreComponent.tapsellStorage()
            ).also { sessionProvider = it }
        }
    }
}

/*
 * Lazily creates one AppLifecycleNotifier on the first get() and returns that same instance on
 * every later call.
 */
package ir.tapsell.mediation.session.lifecycle

import ir.tapsell.mediation.core.utils.common.di.Provider

object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {

    private var instance: AppLifecycleNotifier? = null

    override fun get(): AppLifecycleNotifier = instance ?: AppLifecycleNotifier().also { instance = it }
}

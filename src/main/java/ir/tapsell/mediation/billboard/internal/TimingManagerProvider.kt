/*
 * Builds one TriggerScheduler on first use and caches it. It reuses any config, event source,
 * state store or timer scheduler already in their holders, and stores each newly made one back.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class TimingManagerProvider : Provider<TriggerScheduler> {
    companion object {
        /**
         * Stays null until the first triggerScheduler() call fills it.
         */
        private var cachedScheduler: TriggerScheduler? = null

        fun triggerScheduler(): TriggerScheduler {
            return cachedScheduler ?: run {
                // The config comes first because the event source and the state store are both
                // built from it.
                val config = ConfigHolderInstance.instance ?: ShowHandler().also {
                    ConfigHolderInstance.instance = it
                }
                val eventSource =
                    TriggerEventSourceHolder.instance ?: TriggerEventSource(config).also { TriggerEventSourceHolder.instance = it }
                val stateStore =
                    TriggerStateStoreHolder.instance ?: TriggerStateStore(config).also { TriggerStateStoreHolder.instance = it }
                val scheduler =
                    SchedulerHolder.instance ?: TimerScheduler().also { SchedulerHolder.instance = it }
                // After this, later calls return the cached scheduler and no longer read the
                // holders.
                TriggerScheduler(config, eventSource, stateStore, scheduler).also {
                    cachedScheduler = it
                }
            }
        }
    }
}

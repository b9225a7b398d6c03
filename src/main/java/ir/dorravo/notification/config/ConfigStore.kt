/*
 * Changes reach the store through the changes relay, are moved onto the main thread and appended
 * to pending one by one. throttleLast then lets at most one event through per 50 ms window, and
 * that event writes the whole pending list into a single SharedPreferences edit. Because pending
 * is emptied only after that write, all changes queued within a window are persisted together.
 * pending and values are also filled from outside, by enqueue and by update handlers.
 */
package ir.dorravo.notification.config

import android.content.SharedPreferences
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.utils.rx.PublishRelay
import ir.dorravo.notification.utils.rx.keepDoing
import java.util.concurrent.TimeUnit

// Collects config changes and persists them to the preferences in throttled batches.
internal class ConfigStore(val preferences: SharedPreferences, moshi: MetrixMoshi) {

    val values: MutableMap<String, Any> = mutableMapOf()
    val changes: PublishRelay<ConfigChange> = PublishRelay.create()
    /**
     * Holds changes not yet written; doOnNext and enqueue add to it, and each batch drains it. An
     * item added through enqueue is written only when a later relay event triggers a batch.
     */
    val pending = mutableListOf<ConfigChange>()

    init {
        changes
            .observeOn(MainThreadScheduler.get())
            .doOnNext { pending += it }
            .throttleLast(50L, TimeUnit.MILLISECONDS, MainThreadScheduler.get())
            .keepDoing("Config") {
                with(preferences.edit()) {
                    // Changes are applied in arrival order, so an UPDATE followed by a REMOVE of
                    // the same key leaves the key removed; a type other than UPDATE or REMOVE is
                    // skipped here.
                    for (change in pending) {
                        when (change.type) {
                            ConfigChange.UPDATE -> putString(change.key, change.value)
                            ConfigChange.REMOVE -> remove(change.key)
                        }
                    }
                    // apply() writes to disk asynchronously, so the batch is in memory but not
                    // necessarily on disk when this block returns.
                    apply()
                }
                Mlog.trace(
                    "Config", "Persisted ${pending.size} config changes",
                    "Changes" to pending.map {
                        when (it.type) {
                            ConfigChange.UPDATE -> "UPDATE ${it.key} -> ${it.value}"
                            ConfigChange.REMOVE -> "REMOVE ${it.key}"
                            else -> "UNKNOWN CHANGE"
                        }
                    }
                )
                // Cleared only after the trace so the log can list the batch; values is emptied
                // too, so it holds only entries recorded since the last persisted batch.
                pending.clear()
                values.clear()
            }
    }

    fun enqueue(change: ConfigChange) {
        pending += change
    }

    class ConfigChange(
        val type: Int,
        val key: String,
        val value: String?,
    ) {
        companion object {
            const val UPDATE = 0
            const val REMOVE = 1
        }
    }
}

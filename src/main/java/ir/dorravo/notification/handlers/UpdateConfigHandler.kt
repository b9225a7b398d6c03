/*
 * Turns a config-update message into ConfigChange events on the config store. Each update becomes
 * an UPDATE change recorded in values and pushed to changes; each removal then becomes a REMOVE
 * change pushed only to changes. Updates are emitted before removals, so a key listed in both ends
 * up removed once the store persists them.
 */
package ir.dorravo.notification.handlers

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.config.ConfigStore
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage

internal class UpdateConfigHandler(private val owner: NotificationComponent) : (UpdateConfigMessage) -> Unit {
    override fun invoke(message: UpdateConfigMessage) {
        with(owner.configStore) {
            Mlog.debug(
                "Config",
                "Handling config update message",
                "Updates" to message.updateValues.size,
                "Removes" to message.removeValues.size
            )

            message.updateValues.forEach { (key, value) ->
                val change = ConfigStore.ConfigChange(
                    type = ConfigStore.ConfigChange.UPDATE,
                    key = key,
                    value = value
                )
                // values keeps the ConfigChange object itself under its key; ConfigStore clears
                // this map after each persisted batch.
                values[key] = change
                changes.accept(change)
            }
            // Removals are not recorded in values, only emitted.
            message.removeValues.forEach { key ->
                changes.accept(
                    ConfigStore.ConfigChange(
                        type = ConfigStore.ConfigChange.REMOVE,
                        key = key,
                        value = null
                    )
                )
            }
        }
    }
}

/*
 * Contract for signalling a config update and registering callbacks to run when one is signalled.
 */
package ir.tapsell.mediation.core.internal

interface UpdatableConfig {
    fun updateConfig()
    fun onConfigUpdate(onUpdate: () -> Unit)
}

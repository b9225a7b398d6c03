/*
 * Supplies the shared CoreLifecycle instance by reading it from the core component held in
 * ComponentHolder.
 */
package ir.dorravo.attribution.di

import ir.dorravo.attribution.component.ComponentHolder
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.utils.common.di.Provider

object CoreLifecycle_Provider : Provider<CoreLifecycle> {
    override fun get(): CoreLifecycle = ComponentHolder.coreComponent.coreLifecycle()
}

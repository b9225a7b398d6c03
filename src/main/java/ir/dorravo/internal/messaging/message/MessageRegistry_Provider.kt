/*
 * Returns the registered core component's message registry, or throws
 * ComponentNotAvailableException naming Core when no core component is registered.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.utils.common.di.Provider

internal object MessageRegistry_Provider : Provider<MessageRegistry> {
    override fun get(): MessageRegistry =
        (MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")).messageRegistry()
}

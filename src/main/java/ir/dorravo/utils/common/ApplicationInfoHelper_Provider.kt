/*
 * Gives out the core component's ApplicationInfoHelper, throwing ComponentNotAvailableException
 * when getComponent finds no core component.
 */
package ir.dorravo.utils.common

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.utils.common.di.Provider

object ApplicationInfoHelper_Provider : Provider<ApplicationInfoHelper> {
    override fun get(): ApplicationInfoHelper =
        (MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")).applicationInfoHelper()
}

/*
 * Lets other modules reach the shared TapsellClock through the component registry.
 */
package ir.tapsell.mediation.clock

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

internal interface ClockComponent : TapsellModuleComponent {
    fun clock(): TapsellClock
}

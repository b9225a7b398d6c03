package ir.tapsell.mediation.di

import ir.tapsell.mediation.clock.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponentHolder
import ir.tapsell.mediation.core.di.CoreComponent

/**
 * The module components that the mediator's parts read.
 */
internal object ComponentHolder {
    lateinit var clockComponent: ClockComponent
    val coreComponent: CoreComponent get() = CoreComponentHolder.coreComponent
}

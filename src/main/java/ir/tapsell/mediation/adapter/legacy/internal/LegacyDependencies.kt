package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Filled when the legacy component is built, before any adapter is created.
 */
internal object LegacyDependencies {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}

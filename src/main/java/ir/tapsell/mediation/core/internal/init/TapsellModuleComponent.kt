package ir.tapsell.mediation.core.internal.init

/**
 * Marks a module's component, registered in TapsellInternals.
 */
interface TapsellModuleComponent

package ir.tapsell.mediation.adapter.legacy.internal

/**
 * The legacy network's module component; its dependencies are kept in LegacyDependencies.
 */
internal interface LegacyComponent

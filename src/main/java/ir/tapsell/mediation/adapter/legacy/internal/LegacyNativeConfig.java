package ir.tapsell.mediation.adapter.legacy.internal;

/**
 * Settings of the legacy native adapter.
 */
public final class LegacyNativeConfig {
}

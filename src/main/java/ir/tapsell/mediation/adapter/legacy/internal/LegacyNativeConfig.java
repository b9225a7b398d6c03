package ir.tapsell.mediation.adapter.legacy.internal;

/**
 * Settings of the legacy native adapter; it has none of its own yet.
 */
public final class LegacyNativeConfig {
}

/*
 * Immutable holder that passes the ad loader, page registry, billboard store and event callbacks
 * together; each constructor argument is checked for null through getClass, so a missing
 * dependency fails at construction rather than at first use.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AdLoader;

public final class BillboardDependencies {
    public final AdLoader adLoader;
    public final AdEventCallbacks callbacks;
    public final PageRegistry pageRegistry;
    public final BillboardStore store;

    public BillboardDependencies(AdLoader loader, PageRegistry registry, BillboardStore billboardStore, AdEventCallbacks eventCallbacks) {
        loader.getClass();
        registry.getClass();
        billboardStore.getClass();
        eventCallbacks.getClass();
        this.adLoader = loader;
        this.pageRegistry = registry;
        this.store = billboardStore;
        this.callbacks = eventCallbacks;
    }
}

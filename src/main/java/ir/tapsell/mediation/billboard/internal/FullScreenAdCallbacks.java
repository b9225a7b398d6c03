/*
 * Shared map from ad config id to the page listener that FullScreenPage registers before it starts
 * the full-screen activity, kept next to the billboard store.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;

public final class FullScreenAdCallbacks {
    public final LinkedHashMap callbacks;
    public final BillboardStore store;

    public FullScreenAdCallbacks(BillboardStore billboardStore) {
        billboardStore.getClass();
        this.store = billboardStore;
        this.callbacks = new LinkedHashMap();
    }
}

/*
 * Ad factory built on a billboard ad requester that also keeps the billboard dependencies, a
 * lifecycle registrar and an insertion-ordered instances map that starts empty; all three
 * constructor arguments must be non-null.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;

public final class BillboardComponentFactory extends BaseAdFactory {
    public final BillboardDependencies components;
    public final LinkedHashMap instances;
    public final AdLifecycleRegistrar lifecycle;

    public BillboardComponentFactory(BillboardDependencies billboardDependencies, AdLifecycleRegistrar adLifecycleRegistrar, BillboardAdRequester requester) {
        super(requester);
        billboardDependencies.getClass();
        adLifecycleRegistrar.getClass();
        requester.getClass();
        this.components = billboardDependencies;
        this.lifecycle = adLifecycleRegistrar;
        this.instances = new LinkedHashMap();
    }
}

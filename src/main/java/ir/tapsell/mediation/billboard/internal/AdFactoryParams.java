/*
 * Bundles the application context, billboard store, element builder and page registry into one
 * immutable holder, and the constructor rejects a null for any of the four by calling getClass on
 * each before assigning it.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.billboard.ad.element.ElementBuilder;

public final class AdFactoryParams {
    public final Context context;
    public final ElementBuilder elementBuilder;
    public final PageRegistry pageRegistry;
    public final BillboardStore store;

    public AdFactoryParams(Context appContext, BillboardStore billboardStore, ElementBuilder builder, PageRegistry registry) {
        appContext.getClass();
        billboardStore.getClass();
        builder.getClass();
        registry.getClass();
        this.context = appContext;
        this.store = billboardStore;
        this.elementBuilder = builder;
        this.pageRegistry = registry;
    }
}

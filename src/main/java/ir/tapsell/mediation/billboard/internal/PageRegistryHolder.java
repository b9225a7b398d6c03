/*
 * Holds a single non-null PageRegistry, checked at construction.
 */
package ir.tapsell.mediation.billboard.internal;

public final class PageRegistryHolder {
    public final PageRegistry registry;

    public PageRegistryHolder(PageRegistry pageRegistry) {
        pageRegistry.getClass();
        this.registry = pageRegistry;
    }
}

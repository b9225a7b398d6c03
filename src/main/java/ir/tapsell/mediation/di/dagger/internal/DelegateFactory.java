/*
 * Lets a Factory be created before the Provider it serves, breaking dependency cycles. The real
 * delegate is attached later through any of the setters, all of which funnel into
 * setDelegateInternal, and get then forwards every call to it; get or getDelegate before
 * assignment is not served.
 */
package ir.tapsell.mediation.di.dagger.internal;

import app.bundle.BundleCreator;

public final class DelegateFactory<T> implements Factory<T> {
    private Provider<T> delegate;

    @Deprecated
    public static <T> void setDelegate(
            ir.tapsell.mediation.di.javax.inject.Provider<T> delegateFactory,
            ir.tapsell.mediation.di.javax.inject.Provider<T> delegate) {
        // The cast assumes the first argument really is a DelegateFactory; the javax provider is
        // wrapped as a Dagger provider first.
        setDelegateInternal(
                (DelegateFactory<T>) delegateFactory, Providers.asDaggerProvider(delegate));
    }

    private static <T> void setDelegateInternal(
            DelegateFactory<T> delegateFactory, Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        // A delegate can be assigned only once; a second call leaves the first in place and goes
        // to BundleCreator.throwIllegalState instead.
        if (delegateFactory.delegate == null) {
            delegateFactory.delegate = delegate;
        } else {
            BundleCreator.throwIllegalState();
        }
    }

    @Override
    public T get() {
        ir.tapsell.mediation.di.javax.inject.Provider<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate.get();
        }
        BundleCreator.throwIllegalState();
        return null;
    }

    public Provider<T> getDelegate() {
        return Preconditions.checkNotNull(delegate);
    }

    @Deprecated
    public void setDelegatedProvider(ir.tapsell.mediation.di.javax.inject.Provider<T> delegate) {
        setDelegatedProvider(Providers.asDaggerProvider(delegate));
    }

    @Deprecated
    public void setDelegatedProvider(Provider<T> delegate) {
        setDelegate(this, delegate);
    }

    public static <T> void setDelegate(Provider<T> delegateFactory, Provider<T> delegate) {
        setDelegateInternal((DelegateFactory<T>) delegateFactory, delegate);
    }
}

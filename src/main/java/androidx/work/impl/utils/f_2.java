package androidx.work.impl.utils;

import coroutine.CoroutineElement;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

// a selects the action: 0 reads a preference value, otherwise the element is narrowed to CoroutineElement.
public final class f_2
        implements Function1 {

    public final int a;

    public f_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // obj must be a Long or null, or the cast throws.
                return PreferenceUtils.a((Long) obj);
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Any other element type yields null rather than failing the cast.
                return element instanceof CoroutineElement ? (CoroutineElement) element : null;
        }
    }
}

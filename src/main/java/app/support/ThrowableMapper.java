/*
 * Adapts d3 so that a Throwable argument goes to a static d1_2 method with the stored target and
 * the result is returned: kind 0 uses d1_2.b, and others use d1_2.a.
 */
package app.support;

import com.adivery.sdk.d1_2;
import com.adivery.sdk.d3;

public final class ThrowableMapper implements d3 {
    public final int kind;
    public final d1_2 target;

    public ThrowableMapper(d1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a(Object arg) {
        switch (kind) {
            case 0:
                return d1_2.b(target, (Throwable) arg);
            default:
                return d1_2.a(target, (Throwable) arg);
        }
    }
}

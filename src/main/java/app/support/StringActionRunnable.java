/*
 * Defers a static w0_2 call that takes the stored target and string value: kind 0 runs w0_2.a, and
 * every other kind, negatives included, runs w0_2.b.
 */
package app.support;

import com.adivery.sdk.w0_2;

public final class StringActionRunnable implements Runnable {
    public final int kind;
    public final String value;
    public final w0_2 target;

    public StringActionRunnable(w0_2 target, String str, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                w0_2.a(target, value);
                break;
            default:
                w0_2.b(target, value);
                break;
        }
    }
}

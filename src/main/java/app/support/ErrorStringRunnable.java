/*
 * Defers a static x0_2 call that receives the stored target and string: kind 0 calls x0_2.a, and
 * any other kind calls x0_2.b.
 */
package app.support;

import com.adivery.sdk.x0_2;

public final class ErrorStringRunnable implements Runnable {
    public final int kind;
    public final String value;
    public final x0_2 target;

    public ErrorStringRunnable(x0_2 target, String str, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                x0_2.a(target, value);
                break;
            default:
                x0_2.b(target, value);
                break;
        }
    }
}

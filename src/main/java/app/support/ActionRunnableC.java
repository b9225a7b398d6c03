/*
 * Defers one of two static z0_2 calls on a stored target: kind 0 calls z0_2.d, and every other
 * value, negative ones included, calls z0_2.c.
 */
package app.support;

import com.adivery.sdk.z0_2;

public final class ActionRunnableC implements Runnable {
    public final int kind;
    public final z0_2 target;

    public ActionRunnableC(z0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                z0_2.d(target);
                break;
            default:
                z0_2.c(target);
                break;
        }
    }
}

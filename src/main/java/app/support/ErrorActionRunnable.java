/*
 * Defers one of three static x0_2 calls on a stored target, chosen on each run by kind: 0 calls e,
 * 1 calls c, and every other value calls d.
 */
package app.support;

import com.adivery.sdk.x0_2;

public final class ErrorActionRunnable implements Runnable {
    public final int kind;
    public final x0_2 target;

    public ErrorActionRunnable(x0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                x0_2.e(target);
                break;
            case 1:
                x0_2.c(target);
                break;
            default:
                x0_2.d(target);
                break;
        }
    }
}

/*
 * Defers one of two static y0_2 calls on a stored target: kind 0 calls y0_2.a, and every other
 * value, negative ones included, calls y0_2.b.
 */
package app.support;

import com.adivery.sdk.y0_2;

public final class ActionRunnableB implements Runnable {
    public final int kind;
    public final y0_2 target;

    public ActionRunnableB(y0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                y0_2.a(target);
                break;
            default:
                y0_2.b(target);
                break;
        }
    }
}

/*
 * Wraps a d1_2 target and an int kind so one Runnable class can defer any of three static d1_2
 * calls, chosen again by kind each time run executes.
 */
package app.support;

import com.adivery.sdk.d1_2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final d1_2 target;

    public ActionRunnable(d1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                d1_2.c(target);
                break;
            case 1:
                d1_2.b(target);
                break;
            // Every kind other than 0 or 1, negatives included, ends up calling d1_2.a.
            default:
                d1_2.a(target);
                break;
        }
    }
}

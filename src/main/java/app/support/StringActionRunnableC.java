/*
 * Defers a static z0_2 call with the stored target and string. Kind 0 runs z0_2.b and every other
 * kind runs z0_2.a, the reverse of the letter order in the sibling runnables.
 */
package app.support;

import com.adivery.sdk.z0_2;

public final class StringActionRunnableC implements Runnable {
    public final int kind;
    public final String value;
    public final z0_2 target;

    public StringActionRunnableC(z0_2 target, String str, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                z0_2.b(target, value);
                break;
            default:
                z0_2.a(target, value);
                break;
        }
    }
}

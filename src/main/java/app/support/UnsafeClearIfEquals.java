/*
 * Atomically nulls an object field through Unsafe and returns whether this call did the clearing.
 */
package app.support;

import com.adivery.sdk.x2_2;

import sun.misc.Unsafe;

public abstract class UnsafeClearIfEquals {
    // Clears the field while it still holds expected.
    public static boolean casClearIfEquals(Unsafe unsafe, Object target, long offset, x2_2 expected) {
        while (!unsafe.compareAndSwapObject(target, offset, expected, null)) {
            // A failed swap is retried only while the field still holds expected, compared by
            // reference identity rather than equals().
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}

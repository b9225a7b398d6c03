/*
 * Atomically nulls an object field through Unsafe and returns true only when this call swapped out
 * the expected reference.
 */
package app.support;

import com.adivery.sdk.v2_2;

import sun.misc.Unsafe;

public abstract class UnsafeClearIfSame {
    // Clears the field while it still holds expected.
    public static boolean casClearIfSame(Unsafe unsafe, Object target, long offset, v2_2 expected) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
            // Once the field holds any other reference, including null written by another thread,
            // the loop stops with false instead of retrying.
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
    }
}

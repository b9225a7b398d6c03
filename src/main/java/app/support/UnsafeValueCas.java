package app.support;

import com.adivery.sdk.t2_2;

import sun.misc.Unsafe;

public abstract class UnsafeValueCas {
    // Replaces expected with update, retrying while the field still holds expected.
    public static boolean casValueReplace(Unsafe unsafe, t2_2 table, long offset, Object expected, t2_2.h_2 update) {
        while (true) {
            if (unsafe.compareAndSwapObject(table, offset, expected, update)) {
                return true;
            }
            // The comparison is by reference, so an equal but distinct object counts as a change
            // and returns false.
            if (unsafe.getObject(table, offset) != expected) {
                return false;
            }
        }
    }
}

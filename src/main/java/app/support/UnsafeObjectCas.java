package app.support;

import com.adivery.sdk.t2_2;

import sun.misc.Unsafe;

public abstract class UnsafeObjectCas {
    // Sets the field to value while it is null; fails once another thread has set it.
    public static boolean casIfNull(Unsafe unsafe, t2_2 table, long offset, Object value) {
        // A failed swap followed by a null read means the field was cleared meanwhile, so retry.
        while (!unsafe.compareAndSwapObject(table, offset, null, value)) {
            if (unsafe.getObject(table, offset) != null) {
                return false;
            }
        }
        return true;
    }
}

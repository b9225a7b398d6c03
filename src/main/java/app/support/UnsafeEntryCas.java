package app.support;

import com.adivery.sdk.t2_2;

import sun.misc.Unsafe;

public abstract class UnsafeEntryCas {
    // Sets the field to entry while it is null; fails once another thread has set it.
    public static boolean casEntryIfNull(Unsafe unsafe, t2_2 table, long offset, t2_2.a_2 entry) {
        // A failed swap followed by a null read means the field was cleared meanwhile, so retry.
        while (!unsafe.compareAndSwapObject(table, offset, null, entry)) {
            if (unsafe.getObject(table, offset) != null) {
                return false;
            }
        }
        return true;
    }
}

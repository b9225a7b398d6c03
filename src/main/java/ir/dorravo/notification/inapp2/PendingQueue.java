/*
 * Keeps the listener it is given and starts with an empty list of string items.
 */
package ir.dorravo.notification.inapp2;

import ir.dorravo.utils.common.Time;
import ir.dorravo.utils.common.TimeKt;

import java.util.ArrayList;

public final class PendingQueue {

    public static final Placeholder2 placeholder = new Placeholder2();
    public final ArrayList<String> items;
    /**
     * Static and set once at class load, so every queue shares one start time rather than having
     * its own creation time.
     */
    public static Time startTime = TimeKt.now();

    public final Listener listener;

    public static final class Placeholder2 {}

    public interface Listener {}

    public PendingQueue(Listener listener2) {
        this.listener = listener2;
        this.items = new ArrayList<>();
    }
}

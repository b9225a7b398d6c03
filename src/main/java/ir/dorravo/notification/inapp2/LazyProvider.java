/*
 * Holds the five dependencies needed to build an InAppLifecycleState and creates that state
 * lazily, once, on first request.
 */
package ir.dorravo.notification.inapp2;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.actionsupport.ActionContext2;
import ir.dorravo.notification.channel.TrackNotificationSender;

public final class LazyProvider {

    public final NotificationSettings2 config;
    public final InAppDisplayLog displayLog;
    public final ActionContext2 actionContext;
    public final TrackNotificationSender tracker;
    public final MetrixStorage storage;

    /**
     * Volatile, so a thread that sees a non-null value on the unlocked fast path also sees the
     * fully built object.
     */
    public volatile InAppLifecycleState instance;
    /**
     * Static, so every LazyProvider shares this lock. Creation is serialized across providers,
     * even though each provider keeps its own instance.
     */
    public static final Object lock = new Object();

    public LazyProvider(NotificationSettings2 config, InAppDisplayLog displayLog, ActionContext2 actionContext, TrackNotificationSender tracker, MetrixStorage storage) {
        this.config = config;
        this.displayLog = displayLog;
        this.actionContext = actionContext;
        this.tracker = tracker;
        this.storage = storage;
    }

    public final InAppLifecycleState getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            // Checked again under the lock, because another thread may have created the instance
            // between the first check and taking the lock.
            if (instance == null) {
                instance = new InAppLifecycleState(config, displayLog, actionContext, tracker, storage);
            }
        }
        return instance;
    }
}

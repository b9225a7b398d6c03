package ir.dorravo.notification.inapp2;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.actionsupport.ActionContext2;
import ir.dorravo.notification.channel.TrackNotificationSender;

public final class LazyProvider {

    public final NotificationSettings2 config;
    public final InAppDisplayLog router;
    public final ActionContext2 registry;
    public final TrackNotificationSender tracker;
    public final MetrixStorage storage;

    public volatile InAppLifecycleState instance;
    /**
     * Static, so every provider serializes creation through this one lock.
     */
    public static final Object lock = new Object();

    public LazyProvider(NotificationSettings2 config2, InAppDisplayLog router2, ActionContext2 registry2, TrackNotificationSender tracker2, MetrixStorage storage2) {
        this.config = config2;
        this.router = router2;
        this.registry = registry2;
        this.tracker = tracker2;
        this.storage = storage2;
    }

    /**
     * Double-checked creation: the unlocked read skips locking once built, and the recheck under
     * the lock stops two racing callers from building two instances.
     */
    public final InAppLifecycleState getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new InAppLifecycleState(config, router, registry, tracker, storage);
            }
        }
        return instance;
    }
}

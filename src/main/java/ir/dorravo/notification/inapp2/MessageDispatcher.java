/*
 * Owns a concurrent string-keyed cache and a PendingQueue built from the given listener.
 * tryDispatch ignores its arguments and always returns false.
 */
package ir.dorravo.notification.inapp2;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageDispatcher {

    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public PendingQueue queue;

    public MessageDispatcher(PendingQueue.Listener listener) {
        
        this.queue = new PendingQueue(listener);
    }

    public final boolean tryDispatch(Object obj, Object obj2, MessageHandler.Callback callback) {
        return false;
    }
}

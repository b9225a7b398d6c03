/*
 * Keeps one MessageRegistry, given at construction, in a final public field for later lookups.
 */
package ir.dorravo.notification.channel;

import ir.dorravo.internal.messaging.message.MessageRegistry;

public final class MessageRouter {

    public final MessageRegistry registry;

    public MessageRouter(MessageRegistry registry2) {
        
        this.registry = registry2;
    }
}

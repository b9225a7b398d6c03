package ir.dorravo.notification.channel;

import functions.Converter;

/**
 * Pairs an integer message type with a converter, both fixed at construction.
 */
public abstract class TypedMessage<T> {

    public final int messageType;
    public final Converter<T> converter;

    public TypedMessage(int messageType2, Converter<T> converter2) {
        this.messageType = messageType2;
        
        this.converter = converter2;
    }
}

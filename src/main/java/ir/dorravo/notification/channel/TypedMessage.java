/*
 * Abstract base that pairs an integer message type with a function that builds a Moshi JsonAdapter
 * for the payload type T.
 */
package ir.dorravo.notification.channel;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function1;

public abstract class TypedMessage<T> {

    public final int messageType;
    /**
     * Called with a Moshi instance to produce the adapter; this class only stores it.
     */
    public final Function1<Moshi, JsonAdapter<T>> converter;

    public TypedMessage(int messageType2, Function1<Moshi, JsonAdapter<T>> converter2) {
        this.messageType = messageType2;
        
        this.converter = converter2;
    }
}

/*
 * Fans incoming downstream messages out to typed listeners. Producers push DownstreamMessage
 * values into messageRelay. Each observeMessages call builds a stream that moves onto the
 * computation scheduler, keeps only messages whose messageType equals the TypedMessage's, and
 * converts their data with that type's converter. A message that fails to convert is logged,
 * passed to the optional error handler as a map, and dropped. subscribeMessages hands such a
 * stream to keepDoing together with the caller's callback and a per-type error logger.
 */
package ir.dorravo.notification.channel

import com.squareup.moshi.JsonDataException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.config.Schedulers
import ir.dorravo.notification.messaging.MessageHandlingException
import ir.dorravo.notification.utils.rx.PublishRelay
import ir.dorravo.notification.utils.rx.keepDoing

import java.io.IOException

class DownstreamMessageRelay(private val moshi: MetrixMoshi) {
    val messageRelay: PublishRelay<DownstreamMessage> = PublishRelay.create()

    companion object {
        fun matchesMessageType(messageType: TypedMessage<*>, message: DownstreamMessage): Boolean {
            return message.messageType == messageType.messageType
        }
        fun <T> parseDownstreamMessage(
                messageType: TypedMessage<T>,
                relay: DownstreamMessageRelay,
                errorHandler: ((Map<*, Any>) -> Unit)?,
                message: DownstreamMessage
        ): ObservableSource<T> {
            return try {
                // The converter gets the Moshi instance held inside MetrixMoshi and reads data as
                // an already decoded JSON value, not as a JSON string.
                val parsedMessage = messageType.converter(relay.moshi.moshi).fromJsonValue(message.data)
                Observable.just(parsedMessage)
            } catch (e: Exception) {
                // Malformed or mismatched JSON is logged as an error and any other exception goes
                // to wtf; both logs carry the message type and the data serialized back to JSON.
                if (e is JsonDataException || e is IOException) {
                    Mlog.error(
                            "Messaging",
                            MessageHandlingException(
                                    "Could not parse downstream message", e
                            ),
                            "Message Type" to messageType.messageType,
                        "Message" to relay.moshi.adapter(Any::class.java).toJson(message.data)
                    )
                } else {
                    Mlog.wtf(
                            "Messaging",
                            MessageHandlingException(
                                    "Unexpected error occurred on downstream message parsing", e
                            ),
                            "Message Type" to messageType.messageType,
                            "Message" to relay.moshi.adapter(Any::class.java).toJson(message.data)
                    )
                }
                // The cast and the handler run in their own try, so a non-map payload or a
                // throwing handler is ignored and the result is still an empty source.
                try {
                    errorHandler?.invoke(message.data as Map<*, Any>)
                } catch (e: Exception) {
                }
                // Returning empty instead of an error lets flatMap, and so the subscription, go on
                // with later messages.
                Observable.empty()
            }
        }
    }

    /**
     * Filtering comes before parsing, so each converter only sees messages of its own type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> observeMessages(
            messageType: TypedMessage<T>,
            errorHandler: ((Map<*, Any>) -> Unit)? = null
    ): Observable<T> = messageRelay
            .observeOn(Schedulers.computation)
            .filter { matchesMessageType(messageType, it) }
            .flatMap { parseDownstreamMessage(messageType, this, errorHandler, it) }

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribeMessages(
            messageType: TypedMessage<T>,
            onMessage: (T) -> Unit,
            errHandler: (Map<*, Any>) -> Unit
    ) {
        keepDoing(
                observeMessages(messageType, errHandler),
                "Messaging",
                onError = SubscriptionErrorLogger(messageType),
                onNext = onMessage
        )
    }

    /**
     * Logs errors that reach the subscriber, naming the message type the subscription was built
     * for.
     */
    private class SubscriptionErrorLogger(private val messageType: TypedMessage<*>) : (Throwable) -> Unit {
        override operator fun invoke(e: Throwable) {
            Mlog.error(
                "Messaging",
                MessageHandlingException("Unhandled error occurred while handling message t" + messageType.messageType, e)
            )
        }
    }
}

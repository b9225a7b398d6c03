/*
 * Defines the ad event records: impression, click, failure and closure. Each one carries the ad id
 * (serialized as suggestionId), a timestamp and an event id. When time and id are not given, they
 * default to the current time and a freshly generated id. Equality and hashing use only the id.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * The constructor is private, so only the nested subclasses can extend Event.
 */
sealed class Event private constructor(
    @Json(name = "suggestionId")
    val adId: String,
    val time: Time,
    val id: String,
) {
    @JsonClass(generateAdapter = true)
    class Impression(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Event(adId, time, id)


    @JsonClass(generateAdapter = true)
    class Click(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val elementTag: String,
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Failure(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val message: String
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Closure(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val completionState: List<Boolean>
    ) : Event(adId, time, id)

    /**
     * Any two Events with the same id are equal, even if their subclasses or other fields differ,
     * such as a Click and an Impression that share an id.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Event -> id == other.id
            else -> false
        }
    }

    /**
     * Consistent with equals: it uses the id alone.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}

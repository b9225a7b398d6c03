/*
 * Models when something is triggered: relative to a tagged element's APPEAR, DISAPPEAR or CLICK
 * state, after a plain delay, or at a tagged video's start or completion. The delays default to
 * millis(0L). Every variant inherits a mutable id from the sealed base, and each is marked for a
 * Moshi JSON adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

sealed class TriggerTime {

    /**
     * A fresh id is set for each instance, including results of the data classes' copy(). It sits
     * outside every primary constructor, so equals, hashCode and toString ignore it. The adapters
     * overwrite it after construction when the JSON supplies one.
     */
    var id: String = IdGenerator.generateId()

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag")
        val elementTag: String,
        @Json(name = "state")
        val state: State,
        @Json(name = "delay")
        val delay: Time = millis(0L)
    ) : TriggerTime() {
        enum class State {
            APPEAR,
            DISAPPEAR,
            CLICK
        }
    }

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay")
        val delay: Time = millis(0L)
    ) : TriggerTime()

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag")
        val videoTag: String,
        @Json(name = "position")
        val position: PlaybackPosition
    ) : TriggerTime() {
        sealed class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay")
                val delay: Time = millis(0L)
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay")
                val delay: Time = millis(0L)
            ) : PlaybackPosition()
        }
    }
}

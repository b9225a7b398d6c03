/*
 * Describes the ad response parsed from JSON: an id read from the suggestionId key, a list of
 * pages, reward page names and optional callbacks.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
public data class AdResponseModel(
        @Json(name = "suggestionId") val id: String,
        val pages: List<PageModel>,
        val rewardPages: List<String>,
        val callbacks: List<Callback>? = null
) {
    /**
     * The defaults on completeTime and pauseLayout are applied through the generated adapter's bit
     * mask when those keys are absent.
     */
    @JsonClass(generateAdapter = true)
    public data class PageModel(
            val tag: String,
            val elements: List<ElementModel>,
            val backgroundColor: Color.Jsonized,
            val dismissTime: TriggerTime?,
            val completeTime: TriggerTime = TriggerTime.Exact(),
            val pauseLayout: PauseLayout? = null
    ) {
        /**
         * Optional nested layout with its own elements, lists of appear and dismiss trigger times,
         * and a dim level.
         */
        @JsonClass(generateAdapter = true)
        public data class PauseLayout(
                val appearTime: List<TriggerTime>,
                val dismissTime: List<TriggerTime>,
                val windowDimLevel: Float,
                val elements: List<ElementModel>
        )
    }
}

/*
 * Sealed set of tracking callbacks, one subtype per event kind: impression, failure, closure,
 * click and custom, where only the custom one carries a TriggerTime for when it fires. The five
 * shared fields are abstract here, so code can read them from any Callback without a type check.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * A tracking URL of the ad response, called on its event up to tryCount times; successReport and
 * failureReport tell whether the outcome is reported back (UrlCallbackReport).
 */
sealed class Callback {
    abstract val tag: String
    abstract val url: String
    abstract val tryCount: Int
    abstract val successReport: Boolean
    abstract val failureReport: Boolean

    /**
     * Codegen gives each subtype its own JsonAdapter, such as Callback_ClickJsonAdapter, which
     * needs all five keys and rejects a JSON null in any of them.
     */
    @JsonClass(generateAdapter = true)
    data class Impression(
        override val tag: String,
        override val url: String,
        override val tryCount: Int,
        override val successReport: Boolean,
        override val failureReport: Boolean,
    ) : Callback()

    @JsonClass(generateAdapter = true)
    data class Failure(
        override val tag: String,
        override val url: String,
        override val tryCount: Int,
        override val successReport: Boolean,
        override val failureReport: Boolean,
    ) : Callback()

    @JsonClass(generateAdapter = true)
    data class Closure(
        override val tag: String,
        override val url: String,
        override val tryCount: Int,
        override val successReport: Boolean,
        override val failureReport: Boolean,
    ) : Callback()

    @JsonClass(generateAdapter = true)
    data class Click(
        override val tag: String,
        override val url: String,
        override val tryCount: Int,
        override val successReport: Boolean,
        override val failureReport: Boolean,
    ) : Callback()

    /**
     * Custom adds a non-null triggerTime without a default, so its JSON must have that key as
     * well, unlike the other four subtypes, whose adapters skip it.
     */
    @JsonClass(generateAdapter = true)
    data class Custom(
        override val tag: String,
        override val url: String,
        override val tryCount: Int,
        override val successReport: Boolean,
        override val failureReport: Boolean,
        val triggerTime: TriggerTime,
    ) : Callback()
}

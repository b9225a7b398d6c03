/*
 * Models what a tapped element does: an internal action from a fixed set, or an external URL. Each
 * subclass fixes its type tag and has its own generated JSON adapter.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

sealed class OnClick(
    val type: Type,
) {
    @JsonClass(generateAdapter = true)
    data class Internal(
        val action: Action,
    ) : OnClick(Type.INTERNAL) {
        enum class Action {
            DISMISS,
            MUTE,
            NO_ACTION,
        }
    }

    @JsonClass(generateAdapter = true)
    data class External(
        val url: String,
    ) : OnClick(Type.EXTERNAL)

    enum class Type {
        INTERNAL,
        EXTERNAL
    }
}

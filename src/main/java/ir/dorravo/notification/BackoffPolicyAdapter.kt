/*
 * Moshi adapter that maps WorkManager BackoffPolicy values to and from lowercase strings. Matching
 * is exact, so "linear" gives LINEAR, while "Linear" or any other text gives null.
 */
package ir.dorravo.notification

import androidx.work.BackoffPolicy
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class BackoffPolicyAdapter {
    @FromJson
    fun fromJson(json: String): BackoffPolicy? {
        return when (json) {
            "exponential" -> BackoffPolicy.EXPONENTIAL
            "linear" -> BackoffPolicy.LINEAR
            else -> null
        }
    }

    @ToJson
    fun toJson(backoffPolicy: BackoffPolicy): String = when (backoffPolicy) {
        BackoffPolicy.EXPONENTIAL -> "exponential"
        BackoffPolicy.LINEAR -> "linear"
        else -> ""
    }
}

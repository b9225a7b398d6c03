/*
 * Builds WorkManager input Data from key-value pairs; a repeated key keeps its last value.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.Data

internal fun taskDataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    pairs.forEach {
        builder.put(it.first, it.second)
    }
    return builder.build()
}

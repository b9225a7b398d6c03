package ir.dorravo.internal.task

import androidx.work.Data

/**
 * Data.Builder rejects unsupported value types, and a repeated key keeps its last value.
 */
internal fun taskDataOf(
    vararg pairs: Pair<String, Any?>
): Data = Data.Builder().apply { pairs.forEach { put(it.first, it.second) } }.build()

package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/**
 * Marks a [Time] that is written to JSON as a number of milliseconds.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Millis

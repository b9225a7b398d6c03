/*
 * An amount in a unit, with arithmetic, comparison, equality and text all done in milliseconds.
 */
package ir.dorravo.utils.common

import java.util.concurrent.TimeUnit

open class Time {

    val time: Long
    val timeUnit: TimeUnit

    constructor(time: Long, timeUnit: TimeUnit) {
        this.time = time
        this.timeUnit = timeUnit
    }

    constructor(time: Int, timeUnit: TimeUnit) {
        this.time = time.toLong()
        this.timeUnit = timeUnit
    }

    /**
     * Results come out in milliseconds: one day plus 500 ms gives 86400500 ms.
     */
    operator fun plus(other: Time): Time = Time(this.toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)

    operator fun minus(other: Time): Time = Time(this.toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)

    operator fun compareTo(other: Time): Int = this.toMillis().compareTo(other.toMillis())

    /**
     * Conversion truncates, so 36 hours gives 1 day.
     */
    fun toDays(): Long = timeUnit.toDays(time)

    fun toSeconds(): Long = timeUnit.toSeconds(time)

    /**
     * TimeUnit saturates at Long.MAX_VALUE instead of overflowing on very long spans.
     */
    fun toMillis(): Long = timeUnit.toMillis(time)

    /**
     * Equality and hashCode both use milliseconds, so equal values hash alike across units.
     */
    override fun equals(other: Any?): Boolean = other is Time && this.toMillis() == other.toMillis()

    override fun hashCode(): Int = this.toMillis().hashCode()

    /**
     * Prints only the millisecond count, with no unit.
     */
    override fun toString(): String = this.toMillis().toString()
}

fun Long.millis(): Time = Time(this, TimeUnit.MILLISECONDS)

val Long.millis: Time
    get() = millis()

fun Long.days(): Time = Time(this, TimeUnit.DAYS)

val Long.days: Time
    get() = days()

/**
 * Wall-clock time in milliseconds since the epoch.
 */
fun now(): Time = System.currentTimeMillis().millis()

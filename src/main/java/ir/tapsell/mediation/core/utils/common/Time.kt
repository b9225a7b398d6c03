/*
 * Models a duration or a timestamp as an amount plus a TimeUnit, with arithmetic, comparison and
 * equality all done in milliseconds, so values in different units mix freely. Top-level builders
 * and Long extensions create instances, and now() reads the wall clock.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

/**
 * Every operator converts both sides with toMillis, so results of plus and minus always carry
 * MILLISECONDS whatever the inputs used.
 */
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
     * Can go negative: seconds(1) - seconds(3) gives -2000 ms; abs() turns it back into 2000.
     */
    operator fun minus(other: Time): Time {
        return Time(this.toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun plus(other: Time): Time {
        return Time(this.toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Units don't matter here: minutes(1) compares equal to seconds(60) because both become 60000
     * ms.
     */
    operator fun compareTo(other: Time): Int {
        val first = this.toMillis()
        val second = other.toMillis()
        return when {
            first < second -> -1
            first == second -> 0
            else -> 1
        }
    }

    /**
     * Keeps the original unit, so only the sign of the amount changes.
     */
    fun abs(): Time {
        return Time(Math.abs(time), timeUnit)
    }

    /**
     * TimeUnit conversions truncate toward zero, so minutes(90).toHours() is 1; toMillis saturates
     * at Long.MAX_VALUE instead of overflowing.
     */
    fun toDays(): Long {
        return timeUnit.toDays(time)
    }

    fun toHours(): Long {
        return timeUnit.toHours(time)
    }

    fun toMinutes(): Long {
        return timeUnit.toMinutes(time)
    }

    fun toSeconds(): Long {
        return timeUnit.toSeconds(time)
    }

    fun toMillis(): Long {
        return timeUnit.toMillis(time)
    }

    /**
     * Splits the milliseconds into days, hours, minutes, seconds and millis, skipping zero parts:
     * 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds".
     */
    fun bestRepresentation(): String {
        val timeMs = this.toMillis()
        if (timeMs == 0L) {
            return "0"
        }
        var timeS = ""
        val d = timeMs / (24 * 60 * 60 * 1000)
        if (d > 0) {
            timeS += "$d days"
        }
        val h = (timeMs % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        if (h > 0) {
            timeS += " $h hours"
        }
        val m = (timeMs % (60 * 60 * 1000)) / (60 * 1000)
        if (m > 0) {
            timeS += " $m minutes"
        }
        val s = (timeMs % (60 * 1000)) / 1000
        if (s > 0) {
            timeS += " $s seconds"
        }
        val ms = (timeMs % (1000))
        if (ms > 0) {
            timeS += " $ms milliseconds"
        }
        return timeS
    }

    /**
     * Equality works like compareTo, so seconds(1) equals millis(1000), and hashCode uses the same
     * millisecond value to stay consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Time) {
            return this.toMillis() == other.toMillis()
        }
        return false
    }

    override fun hashCode(): Int {
        return this.toMillis().hashCode()
    }

    override fun toString(): String {
        return this.toMillis().toString()
    }

}

/**
 * Based on System.currentTimeMillis, so it follows wall-clock changes rather than a monotonic
 * clock.
 */
fun now(): Time = Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)

fun millis(time: Long): Time = Time(time, TimeUnit.MILLISECONDS)
fun millis(time: Int): Time = Time(time, TimeUnit.MILLISECONDS)
fun seconds(time: Long): Time = Time(time, TimeUnit.SECONDS)
fun seconds(time: Int): Time = Time(time, TimeUnit.SECONDS)
fun minutes(time: Long): Time = Time(time, TimeUnit.MINUTES)
fun minutes(time: Int): Time = Time(time, TimeUnit.MINUTES)
fun hours(time: Long): Time = Time(time, TimeUnit.HOURS)
fun hours(time: Int): Time = Time(time, TimeUnit.HOURS)
fun days(time: Long): Time = Time(time, TimeUnit.DAYS)
fun days(time: Int): Time = Time(time, TimeUnit.DAYS)

/**
 * Extension forms of the builders, so 1500L.millis is the same as millis(1500L).
 */
val Long.millis: Time get() = millis(this)
@JvmName("longToMinutes")
fun Long.minutes(): Time = minutes(this)

/*
 * Produces random identifiers: lowercase alphanumeric strings of a chosen length, and plain random
 * ints.
 */
package ir.dorravo.notification.utils

import java.util.Random

object IdGenerator {
    /**
     * Generate alphanumeric and lowercase (length = 12) id
     */
    fun generateId(length: Int = 12): String {
        val result = StringBuilder()
        // Each character is drawn independently, so ids are not guaranteed unique.
        val rnd = Random()
        val chars = "abcdefghijklmnopqrstuvxyz0123456789"
        for (i in 1..length) result.append(chars[rnd.nextInt(chars.length)])
        return result.toString()
    }

    private val random = Random()
    /**
     * The result may be negative or zero.
     */
    fun generateIntegerId(): Int = random.nextInt()
}

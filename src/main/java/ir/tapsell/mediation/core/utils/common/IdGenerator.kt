/*
 * Builds random ids from a fixed set of lowercase letters and digits.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.Random

object IdGenerator {
    /**
     * Generate alphanumeric and lowercase (length = 12) id
     */
    fun generateId(length: Int = 12): String {
        val result = StringBuilder()
        val rnd = Random()
        val chars = "abcdefghijklmnopqrstuvxyz0123456789"
        // Each of the length positions draws from chars with equal chance; a length of zero or
        // less gives an empty string.
        for (i in 1..length) result.append(chars[rnd.nextInt(chars.length)])
        return result.toString()
    }
}

/*
 * Two-state app status enum where IN_ACTIVE counts as disabled, with parsers from the exact
 * constant name or from the codes 0 and 1.
 */
package ir.tapsell.mediation.core.internal

enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    fun isDisabled() = this == IN_ACTIVE

    companion object {
        fun fromString(value: String): AppStatus? {
            return when (value) {
                "ACTIVE" -> ACTIVE
                "IN_ACTIVE" -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
            }
        }

        /**
         * Maps 0 to ACTIVE and 1 to IN_ACTIVE; any other number, such as 2, throws
         * IllegalArgumentException.
         */
        fun fromInt(value: Int): AppStatus? {
            return when (value) {
                0 -> ACTIVE
                1 -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
            }
        }
    }
}

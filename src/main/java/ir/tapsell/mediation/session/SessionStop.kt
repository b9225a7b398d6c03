package ir.tapsell.mediation.session

/**
 * An ended session: its id and number, the activities it went through and its length in ms.
 */
data class SessionStop(val id: String, val num: Int, val flow: List<String>, val duration: Long)

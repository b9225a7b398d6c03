/*
 * Holds the Tag under which Unity-side log lines are filed.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object UnityConstants {
    object LogTag {
        val T_UNITY = Tag("Unity")
    }
}

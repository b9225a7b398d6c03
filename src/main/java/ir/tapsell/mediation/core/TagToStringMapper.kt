/*
 * Function object that turns a log Tag into its value string.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.log.Tag

object TagToStringMapper : (Tag) -> String {
    override fun invoke(tag: Tag): String = tag.value
}

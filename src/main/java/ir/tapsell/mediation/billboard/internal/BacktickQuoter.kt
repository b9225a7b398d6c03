/*
 * Wraps the input string in backticks, so a b becomes `a b`.
 */
package ir.tapsell.mediation.billboard.internal

internal object BacktickQuoter : (String) -> String {
    override fun invoke(input: String): String = "`$input`"
}

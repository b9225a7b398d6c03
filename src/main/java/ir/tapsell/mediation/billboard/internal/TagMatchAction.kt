/*
 * Runs the action only when invoked with a string equal to the stored tag; any other string is
 * ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class TagMatchAction(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
  override fun invoke(t: String) {
    if (t == tag) {
      action()
    }
  }
}

/*
 * Calls the callback only for a string equal to the stored tag; other values are ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class TagMatchCallback(private val tag: String, private val callback: () -> Unit) : (String) -> Unit {
  override fun invoke(t: String) {
    if (t == tag) {
      callback()
    }
  }
}

/*
 * Invokes the callback only when the given string equals the tag; any other string does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class TagMatchRunnable(private val tag: String, private val callback: () -> Unit) : (String) -> Unit {
  override fun invoke(t: String) {
    if (t == tag) {
      callback()
    }
  }
}

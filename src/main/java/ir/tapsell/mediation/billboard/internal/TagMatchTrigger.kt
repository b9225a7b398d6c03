/*
 * Calls the invoker only when the incoming string equals the stored tag; other strings are
 * ignored.
 */
package ir.tapsell.mediation.billboard.internal


internal class TagMatchTrigger(private val tag: String, private val invoker: () -> Unit) : (String) -> Unit {
  override fun invoke(t: String) {
    if (t == tag) {
      invoker.invoke()
    }
  }
}

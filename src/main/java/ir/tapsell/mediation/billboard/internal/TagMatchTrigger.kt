package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementDisappearInvoker

/**
 * Invokes the disappear invoker only when the tag matches exactly.
 */
internal class TagMatchTrigger(private val tag: String, private val invoker: ElementDisappearInvoker) : (String) -> Unit {
  override fun invoke(t: String) {
    if (t == tag) {
      invoker.invoke()
    }
  }
}

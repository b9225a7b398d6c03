/*
 * Given an element id, removes that id's entry from all seven handler maps of the
 * ElementStateNotifier, dropping every handler registered for that element.
 */
package ir.tapsell.mediation.billboard.internal

internal class ElementStateNotifierCleaner(val stateNotifier: ElementStateNotifier) : (String) -> Unit {
  override fun invoke(id: String) {
    stateNotifier.showHandlers.remove(id)
    stateNotifier.pausedHandlers.remove(id)
    stateNotifier.activeHandlers.remove(id)
    stateNotifier.showFailureHandlers.remove(id)
    stateNotifier.destroyedHandlers.remove(id)
    stateNotifier.appearedHandlers.remove(id)
    stateNotifier.disappearedHandlers.remove(id)
  }
}

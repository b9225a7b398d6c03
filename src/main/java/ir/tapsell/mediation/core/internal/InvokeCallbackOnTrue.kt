/*
 * Adapts a no-argument callback into a Boolean listener that calls it whenever invoked.
 */
package ir.tapsell.mediation.core.internal

internal class InvokeCallbackOnTrue(private val callback: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(onceChanged: Boolean) {
        callback()
    }
}

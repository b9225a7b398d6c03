/*
 * Each invocation passes the player controller to TimingCleanup.clear.
 */
package ir.tapsell.mediation.billboard.internal

internal class ClearTimingAction(
    private val playerController: PlayerController,
) : () -> Unit {
    override fun invoke() {
        TimingCleanup.clear(playerController)
    }
}

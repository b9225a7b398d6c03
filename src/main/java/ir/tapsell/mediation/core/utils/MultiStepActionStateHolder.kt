package ir.tapsell.mediation.core.utils

/**
 * Waits for a fixed number of steps, each of which succeeds or fails once, and then tells its
 * listener whether all of them succeeded.
 */
class MultiStepActionStateHolder(private val steps: Int) {
    private val results = arrayOfNulls<Boolean>(steps)
    private var listener: ((Boolean) -> Unit)? = null
    private var notified = false

    fun wait(listener: (Boolean) -> Unit) {
        synchronized(this) { this.listener = listener }
        notifyIfDone()
    }

    fun onSuccess(step: Int) = finish(step, true)

    fun onFailure(step: Int) = finish(step, false)

    private fun finish(step: Int, success: Boolean) {
        synchronized(this) { if (results[step] == null) results[step] = success }
        notifyIfDone()
    }

    private fun notifyIfDone() {
        val (target, allSucceeded) = synchronized(this) {
            val target = listener
            if (notified || target == null || results.any { it == null }) return
            notified = true
            target to results.all { it == true }
        }
        target(allSucceeded)
    }
}

/*
 * Lets a task report its outcome; each method runs the matching callback.
 */
package ir.tapsell.mediation.core.internal.task

class TaskResult(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit
) {
    fun success() = onSuccess()
    fun retry() = onRetry()
    fun failure() = onFailure()
}

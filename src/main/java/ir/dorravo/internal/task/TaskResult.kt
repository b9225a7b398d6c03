/*
 * Wraps three callbacks so a task reports success, retry or failure by name.
 */
package ir.dorravo.internal.task

class TaskResult(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit,
) {
    fun failure() = onFailure.invoke()
    fun retry() = onRetry.invoke()
    fun success() = onSuccess.invoke()
}

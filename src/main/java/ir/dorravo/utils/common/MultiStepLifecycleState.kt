/*
 * Gives each named step its own LifecycleState and completes a merged one once every step has; a
 * waiter on an already completed state runs at once.
 */
package ir.dorravo.utils.common

class MultiStepLifecycleState(steps: List<String>) {
    private val states: Map<String, LifecycleState> = steps.associateWith { LifecycleState() }
    private val mergedLifecycleState: LifecycleState = LifecycleState()

    fun complete(step: String) {
        states[step]?.complete()
        if (states.all { it.value.isCompleted() }) {
            mergedLifecycleState.complete()
        }
    }

    /**
     * A null or unknown step waits on the merged state, that is, on all steps.
     */
    fun wait(step: String? = null, todo: () -> Unit) {
        (step?.let { states[it] } ?: mergedLifecycleState).wait(todo)
    }
}

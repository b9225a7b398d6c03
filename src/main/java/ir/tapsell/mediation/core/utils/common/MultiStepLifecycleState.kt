/*
 * Tracks a set of named steps, each with its own LifecycleState, plus a merged state that
 * completes once every step has completed, so callers can wait on one step or on all of them.
 */
package ir.tapsell.mediation.core.utils.common

class MultiStepLifecycleState(steps: List<String>) {
    private val states: Map<String, LifecycleState> = steps.associate {
        it to LifecycleState()
    }
    private val mergedLifecycleState: LifecycleState = LifecycleState()

    /**
     * An unknown step completes nothing, yet it still rechecks the merged state; with an empty
     * step list, the first call completes the merged state.
     */
    fun complete(step: String) {
        states[step]?.complete()
        if (states.all { it.value.isCompleted }) {
            mergedLifecycleState.complete()
        }
    }

    fun wait(step: String? = null, todo: () -> Unit) {
        val state = step?.let {
            states[it]
        }
        // A null or unknown step falls through to the merged state.
        state?.wait {
            todo()
        } ?: mergedLifecycleState.wait {
            todo()
        }
    }
}

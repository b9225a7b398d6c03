/*
 * Tracks five start-up milestones, each with its own LifecycleState: internal code marks a
 * milestone with complete(), and callers pass callbacks to the matching wait. Only post-init and
 * user-id availability expose whether they are completed, while work-manager init and config fetch
 * can only be awaited or completed.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

class CoreLifecycle {
    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()

    private val workManagerInitState = LifecycleState()

    private val userIdAvailabilityState = LifecycleState()

    private val configFetchState = LifecycleState()

    /**
     * Completes the same state that waitForConfigFetchResult hands its callbacks to.
     */
    internal fun configFetchResultCompleted() = configFetchState.complete()

    fun isPostInitComplete() = postInitState.isCompleted

    internal fun isUserIdAvailable() = userIdAvailabilityState.isCompleted

    internal fun postInitComplete() = postInitState.complete()

    internal fun preInitComplete() = preInitState.complete()

    internal fun userIdAvailable() = userIdAvailabilityState.complete()

    fun waitForConfigFetchResult(todo: () -> Unit) = configFetchState.wait(todo)

    fun waitForPostInit(todo: () -> Unit) = postInitState.wait(todo)

    fun waitForPreInit(todo: () -> Unit) = preInitState.wait(todo)

    fun waitForUserIdAvailability(todo: () -> Unit) = userIdAvailabilityState.wait(todo)

    fun waitForWorkManagerInit(todo: () -> Unit) = workManagerInitState.wait(todo)

    internal fun workManagerInitialized() = workManagerInitState.complete()
}

/*
 * Gates callbacks on SDK lifecycle milestones: pre-init, post-init, user-id capture, automation
 * user-id capture and referrer retrieval. Each milestone has its own state object; a waitFor
 * method hands a callback to that state, and the matching complete method marks the milestone on
 * the same state. The two multi-step states are keyed by enum constant names, which are built once
 * in the init blocks, so a wait and a complete for the same constant use the same step name.
 */
package ir.dorravo.internal

import ir.dorravo.AutomationUserIdState
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.utils.common.LifecycleState
import ir.dorravo.utils.common.MultiStepLifecycleState

import java.util.ArrayList

class CoreLifecycle {

    private val preInitState = LifecycleState()

    private val postInitState = LifecycleState()

    private val userIdState = LifecycleState()

    private val automationUserIdState: MultiStepLifecycleState

    private val referrerState: MultiStepLifecycleState


    /**
     * Builds one step name per AutomationUserIdState constant, in declaration order, so each
     * constant's name is a valid step for complete.
     */
    init {
        val allValues = AutomationUserIdState.values()
        val mutableList = ArrayList<String>(allValues.size)
        val length = allValues.size
        var i = 0
        while (i < length) {
            val automationSource = allValues[i]
            mutableList.add(automationSource.name)
            i++
        }
        this.automationUserIdState = MultiStepLifecycleState(mutableList)
    }

    /**
     * Same construction for DeviceStoreSourceType; every source type's name becomes a step of the
     * referrer state.
     */
    init {
        val automationSources = DeviceStoreSourceType.values()
        val automationSourceNames = ArrayList<String>(automationSources.size)
        for (source in automationSources) {
            automationSourceNames.add(source.name)
        }
        referrerState = MultiStepLifecycleState(automationSourceNames)
    }

    fun waitForPreInit(todo: () -> Unit) = preInitState.wait(todo)

    internal fun preInitComplete() = preInitState.complete()

    fun waitForPostInit(todo: () -> Unit) = postInitState.wait(todo)

    internal fun postInitComplete() = postInitState.complete()

    fun isPostInitComplete() = postInitState.isCompleted()

    fun waitForUserIdCapture(todo: () -> Unit) = userIdState.wait(todo)

    internal fun userIdCaptured() = userIdState.complete()

    /**
     * With no state given, null is passed as the step name instead of any constant's name.
     */
    fun waitForAutomationUserIdCapture(state: AutomationUserIdState? = null, todo: () -> Unit) =
        automationUserIdState.wait(state?.name, todo)

    internal fun automationUserIdCaptured(state: AutomationUserIdState) = automationUserIdState.complete(state.name)

    fun waitForReferrerData(sourceType: DeviceStoreSourceType? = null, todo: () -> Unit) =
        referrerState.wait(sourceType?.name, todo)

    /**
     * Unlike the other completion methods this one is public rather than internal, so callers
     * outside the module can mark a source as retrieved.
     */
    fun referrerDataRetrieved(sourceType: DeviceStoreSourceType) = referrerState.complete(sourceType.name)
}

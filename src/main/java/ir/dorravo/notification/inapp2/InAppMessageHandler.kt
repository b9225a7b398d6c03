package ir.dorravo.notification.inapp2

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.notification.tasks.GetInAppMessagesTask

/**
 * Loads the in-app messages from the gateway and gives them to the in-app controller, which
 * shows them unless in-app messaging is paused.
 */
internal class InAppMessageHandler(
    private val controllerFactory: LazyProvider,
    val initializer: CoreLifecycle,
    private val taskScheduler: TaskScheduler,
) {
    fun lifecycle(): InAppLifecycleState = controllerFactory.getInstance()

    var paused: Boolean
        get() = lifecycle().paused
        set(value) = if (value) lifecycle().pause() else lifecycle().resume()

    fun load() = GetInAppMessagesTask.enqueue(controllerFactory.actionContext.context)
}

/*
 * Relays attach, detach and display events of an in-app message view to the in-app lifecycle state
 * taken from ContentStyle.registry, looked up afresh on each call. Attaching also records
 * ContentStyle.logKey plus the message id in the display log. Display sends at most one View track
 * event per message id; preview messages are never tracked.
 */
package ir.dorravo.notification.inapp2

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.animation.InAppMessageView
import ir.dorravo.notification.messaging.TrackInApp

internal class InAppLifecycleCallbacks(val controller: ContentStyle) :
    InAppMessageView.InAppLifecycleListener {
    override fun onAttached() {
        val component = ContentStyle.ComponentHolder.from(ContentStyle.registry)
        val cScopeState =
            component.inApp().lifecycle()
        cScopeState.attach(controller.message)
        with(component.displayLog()) {
            record(ContentStyle.logKey + controller.message.messageId)
        }
    }

    override fun onDetached() {
        val cScopeState =
            ContentStyle.ComponentHolder.from(ContentStyle.registry).inApp().lifecycle()
        cScopeState.detach(controller.message)
    }

    override fun onDisplayed() {
        val cScopeState =
            ContentStyle.ComponentHolder.from(ContentStyle.registry).inApp().lifecycle()
        cScopeState.let { inAppScopeState ->
            inAppScopeState.run {
                val message = controller.message
                Mlog.trace("InAppMessageLifecycle", "IAM Did Display: " + message.messageId)
                // return@run leaves only the run block, so a preview is neither recorded in
                // displayedIds nor tracked.
                if (message.isPreview) return@run
                // This plain return leaves onDisplayed itself, so an id that was already tracked
                // sends nothing again.
                if (message.messageId in inAppScopeState.displayedIds) return
                // The id is recorded before the event is sent, so the check above stops any later
                // display callback for the same message.
                inAppScopeState.displayedIds.add(message.messageId)
                trackSender.courier.newMessage(TrackInApp("View", message.messageId), SendPriority.WHENEVER)
            }
        }
    }
}

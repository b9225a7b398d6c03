package ir.dorravo.notification.animation

/**
 * Takes the message layout's gestures to its view: a drag away dismisses the message.
 */
internal class InAppMessageListener(private val messageView: InAppMessageView) {
    fun onDragDismissed() = messageView.dismiss(null)
}

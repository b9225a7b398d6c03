package ir.dorravo.notification.inapp2

/**
 * Loads the in-app messages once the SDK is initialized.
 */
internal class InAppLoadCallback(private val handler: InAppMessageHandler) : () -> Unit {
    override fun invoke() = handler.load()
}

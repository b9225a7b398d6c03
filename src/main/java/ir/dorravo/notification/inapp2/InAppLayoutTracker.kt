package ir.dorravo.notification.inapp2

/**
 * Follows the layout of the current activity for in-app messages that size themselves to it.
 */
internal object InAppLayoutTracker {
    interface LayoutCallback {
        /** An activity became current after none was. */
        fun onActivityAvailable()

        /** The current activity's layout changed. */
        fun onLayoutChanged()
    }
}

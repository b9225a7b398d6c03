/*
 * Events of the message store: a stored message added, or one removed by id.
 */
package ir.dorravo.sdk.postoffice.store

import ir.dorravo.internal.messaging.message.StoredMessage

internal sealed class StoreChange {
    class Added(val message: StoredMessage) : StoreChange()
    class Removed(val id: String) : StoreChange()
}

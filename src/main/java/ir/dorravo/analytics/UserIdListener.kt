/*
 * The public callback; setUserIdListener wraps it into the core's listener type.
 */
package ir.dorravo.analytics

fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}

/*
 * A one-method callback that UserIdProvider calls with the user id the server gave.
 */
package ir.dorravo

fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}

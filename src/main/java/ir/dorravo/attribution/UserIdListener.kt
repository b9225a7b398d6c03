/*
 * A single-method callback that receives a user id string.
 */
package ir.dorravo.attribution

fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}

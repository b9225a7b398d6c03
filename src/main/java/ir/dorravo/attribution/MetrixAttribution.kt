package ir.dorravo.attribution

import ir.dorravo.attribution.component.ComponentHolder

/**
 * The attribution API: the push token that pushes are attributed by, and the user id.
 */
object MetrixAttribution {

    /**
     * Sends the push token to the server at once; an empty token is ignored.
     */
    @JvmStatic
    fun setPushToken(token: String?) = ComponentHolder.coreComponent.messageCourier().pushTokenReceived(token)

    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) =
        ComponentHolder.coreComponent.userIdProvider().addUserIdListener { listener.onUserIdReceived(it) }
}

/*
 * Process-wide slot for the UserIdHolder, null until assigned.
 */
package ir.tapsell.mediation.core.user

internal object UserIdHolderProvider {
    var instance: UserIdHolder? = null
}

/*
 * Fills the lateinit token store and token manager of a FcmTokenRegistrationTask from their
 * providers; this must run before the task reads them.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenStore_Provider

internal object FcmTokenRegistrationTask_FieldsInjector {
    fun injectFields(task: FcmTokenRegistrationTask) {
        task.tokenStore = FcmTokenStore_Provider.get()
        task.tokenManager = FcmTokenManager_Provider.get()
    }
}

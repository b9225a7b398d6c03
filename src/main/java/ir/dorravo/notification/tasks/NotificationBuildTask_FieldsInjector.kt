/*
 * Sets the four lateinit fields that NotificationBuildTask reads in doWork and build, each from
 * its provider; this has to run before doWork parses the message.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.push.NotificationSettings_Provider
import ir.dorravo.notification.utils.FileDownloader_Provider

internal object NotificationBuildTask_FieldsInjector {
    fun injectFields(task: NotificationBuildTask) {
        task.context = Context_Provider.get()
        task.moshi = MetrixMoshi_Provider.get()
        task.settings = NotificationSettings_Provider.get()
        task.fileDownloader = FileDownloader_Provider.get()
    }
}

/*
 * Lazily builds one NotificationAppInstaller from the context, downloader and storage providers
 * and returns that same instance on every later call.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.utils.FileDownloader_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationAppInstaller_Provider : Provider<NotificationAppInstaller> {
    private var instance: NotificationAppInstaller? = null

    override fun get(): NotificationAppInstaller {
        if (instance == null) {
            // Built only once, so the dependencies obtained on the first call stay in use.
            instance = NotificationAppInstaller(
                Context_Provider.get(),
                FileDownloader_Provider.get(),
                MetrixStorage_Provider.get(),
            )
        }
        return instance!!
    }
}

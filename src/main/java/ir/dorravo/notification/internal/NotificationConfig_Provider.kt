/*
 * Builds the ConfigStore on the first get call from the private SharedPreferences file
 * notification_config_store and the MetrixMoshi from its provider. Every later call returns that
 * same instance.
 */
package ir.dorravo.notification.internal

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.config.ConfigStore
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationConfig_Provider : Provider<ConfigStore> {
    private lateinit var instance: ConfigStore
    override fun get(): ConfigStore {
        if (!::instance.isInitialized) {
            // Context_Provider must already be able to supply a context when get is first called.
            val context = Context_Provider.get()
            val moshi: MetrixMoshi = MetrixMoshi_Provider.get()
            instance =
                ConfigStore(context
                    .getSharedPreferences("notification_config_store", Context.MODE_PRIVATE),
                    moshi)
        }
        return this.instance
    }
}

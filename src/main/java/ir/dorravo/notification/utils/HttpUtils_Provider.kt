package ir.dorravo.notification.utils

import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates a single HttpUtils on the first get() and returns that same instance afterwards.
 */
internal object HttpUtils_Provider : Provider<HttpUtils> {
    private lateinit var instance: HttpUtils
    override fun get(): HttpUtils {
        if (!::instance.isInitialized) {
            instance = HttpUtils()
        }
        return instance
    }
}

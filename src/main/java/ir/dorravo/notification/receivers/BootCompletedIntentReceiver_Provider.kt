/*
 * Creates a BootCompletedIntentReceiver on the first get call and returns that same receiver on
 * each later call.
 */
package ir.dorravo.notification.receivers

import ir.dorravo.utils.common.di.Provider

internal object BootCompletedIntentReceiver_Provider : Provider<BootCompletedIntentReceiver> {
    private var instance: BootCompletedIntentReceiver? = null

    override fun get(): BootCompletedIntentReceiver {
        if (instance == null) {
            instance = BootCompletedIntentReceiver()
        }
        return instance!!
    }

}

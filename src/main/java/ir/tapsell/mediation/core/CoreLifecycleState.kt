package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

/**
 * The state of the WorkManager probe: how often it was retried.
 */
internal class CoreLifecycleState(val lifecycle: CoreLifecycle, val context: Context) {
    var retryCount: Int = 0

    companion object {
        /**
         * The delay before each WorkManager probe on the cpu pool.
         */
        val cpuPool: Time = seconds(1)
    }
}

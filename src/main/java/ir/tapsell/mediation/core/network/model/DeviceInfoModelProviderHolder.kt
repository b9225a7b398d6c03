/*
 * Keeps one process-wide DeviceInfoModelProvider and builds it on the first request from four
 * helpers and an application Context. Each helper lives in its own holder and is created only if
 * that holder is still empty, so a helper stored there earlier is reused and shared with other
 * users of that holder. The Context comes from ContextHolder, which is filled from
 * AppComponentHolder when empty. If neither has been set, get throws
 * UninitializedPropertyAccessException, so AppComponentHolder must be populated before the first
 * call unless ContextHolder already holds a context.
 */
package ir.tapsell.mediation.core.network.model

import ir.tapsell.mediation.core.di.AppComponentHolder
import ir.tapsell.mediation.core.di.ContextHolder
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.ApplicationInfoHelperHolder
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelperHolder
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelperHolder
import ir.tapsell.mediation.core.utils.GoogleServicesHelperHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class DeviceInfoModelProviderHolder : Provider<DeviceInfoModelProvider> {
    companion object {
        @JvmField
        var instance: DeviceInfoModelProvider? = null

        // Lazily creates the shared provider and each helper it depends on.
        fun get(): DeviceInfoModelProvider {
            // Once the provider exists this whole block is skipped, so later changes to the helper
            // holders or to ContextHolder never reach a provider that is already built.
            if (instance == null) {
                // The same steps repeat for each helper: fill ContextHolder from the app component
                // if it is empty, read it (throwing if it is still null), then construct the
                // helper and store it in its holder.
                if (DeviceInfoHelperHolder.instance == null) {
                    if (ContextHolder.instance == null) {
                        val appComponent = AppComponentHolder.instance
                            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                        ContextHolder.instance = appComponent.context
                    }
                    val context = ContextHolder.instance
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    DeviceInfoHelperHolder.instance = DeviceInfoHelper(context)
                }
                val deviceInfoHelper = DeviceInfoHelperHolder.instance
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                if (DeviceIdHelperHolder.instance == null) {
                    if (ContextHolder.instance == null) {
                        val appComponent = AppComponentHolder.instance
                            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                        ContextHolder.instance = appComponent.context
                    }
                    val context = ContextHolder.instance
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    DeviceIdHelperHolder.instance = DeviceIdHelper(context)
                }
                val deviceIdHelper = DeviceIdHelperHolder.instance
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                if (ApplicationInfoHelperHolder.instance == null) {
                    if (ContextHolder.instance == null) {
                        val appComponent = AppComponentHolder.instance
                            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                        ContextHolder.instance = appComponent.context
                    }
                    val context = ContextHolder.instance
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    ApplicationInfoHelperHolder.instance = ApplicationInfoHelper(context)
                }
                val applicationInfoHelper = ApplicationInfoHelperHolder.instance
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                // Uses the other holder's own get rather than reading its field, so that holder
                // handles its own lazy creation.
                val googleServicesHelper = GoogleServicesHelperHolder.get()
                // The provider itself needs the Context as well. By this point ContextHolder has
                // usually been filled by the helper steps above; it is loaded here only when all
                // three helpers already existed and nothing had set it yet.
                if (ContextHolder.instance == null) {
                    val appComponent = AppComponentHolder.instance
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    ContextHolder.instance = appComponent.context
                }
                val context = ContextHolder.instance
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                instance = DeviceInfoModelProvider(
                    deviceInfoHelper,
                    deviceIdHelper,
                    applicationInfoHelper,
                    googleServicesHelper,
                    context,
                )
            }
            return instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
    }
}

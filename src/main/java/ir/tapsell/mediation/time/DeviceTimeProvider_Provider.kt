/*
 * Supplies one shared DeviceTimeProvider, built on the first get() from the clock and the core
 * context held by ComponentHolder; later calls return that same instance.
 */
package ir.tapsell.mediation.time

import ir.tapsell.mediation.di.ComponentHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object DeviceTimeProvider_Provider : Provider<DeviceTimeProvider> {
  private lateinit var instance: DeviceTimeProvider

  override fun get(): DeviceTimeProvider {
    if (!this::instance.isInitialized) {
      val clock = ComponentHolder.clockComponent.clock()
      val context = ComponentHolder.coreComponent.context()
      instance = DeviceTimeProvider(clock, context)
    }
    return instance
  }
}

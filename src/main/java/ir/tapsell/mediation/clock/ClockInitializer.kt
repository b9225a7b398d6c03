/*
 * Creates the TapsellClock in preInitialize and publishes it through ComponentHolder and the CLOCK
 * registry entry, then calls its initialize in postInitialize.
 */
package ir.tapsell.mediation.clock

import android.content.Context
import ir.tapsell.mediation.clock.internal.ClockProvider
import ir.tapsell.mediation.clock.internal.TrustedClock
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.di.ComponentHolder

/**
 * Builds the clock and registers it; once every module is set up, it starts the clock's syncs.
 */
class ClockInitializer : TapsellComponentInitializer() {
    /**
     * Set in preInitialize; postInitialize must come after it, or reading the field throws.
     */
    private lateinit var clock: TapsellClock

    override fun preInitialize(context: Context) {
        clock = TapsellClock(ClockProvider(context), TrustedClock(context))
        // The component reads the field on each call and returns the clock built above.
        val component = object : ClockComponent {
            override fun clock(): TapsellClock = clock
        }
        ComponentHolder.clockComponent = component
        TapsellInternals.registerComponent(TapsellInternals.CLOCK, ClockComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {
        clock.initialize()
    }
}

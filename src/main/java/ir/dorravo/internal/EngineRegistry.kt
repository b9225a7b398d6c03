/*
 * Holds the engine flavor used by the SDK and keeps the first one registered. A flavor can be
 * registered by value or by its flavor string, which is matched against each EngineFlavor
 * constant. engineFlavor reports the chosen flavor string and falls back to ANDROID's when nothing
 * was registered.
 */
package ir.dorravo.internal

import ir.dorravo.engine.EngineFlavor
import app.support.ErrorRaiser

internal class EngineRegistry {
    var engine: EngineFlavor? = null

    fun registerEngine(engine: EngineFlavor) {
        // The elvis keeps an engine that is already set, so later registrations have no effect.
        this.engine = this.engine ?: engine
    }

    /**
     * When an engine is already set, the string is not checked at all and the existing engine is
     * kept.
     */
    fun registerEngine(flavor: String) {
        var engineFlavor = this.engine
        if (engineFlavor == null) {
            val values = EngineFlavor.values()
            var i = 0
            while (true) {
                if (i >= values.size) {
                    engineFlavor = null
                    break
                }
                val value = values[i]
                if (value.flavor == flavor) {
                    engineFlavor = value
                    break
                }
                i++
            }

            // A string matching no constant goes to ErrorRaiser, and the return leaves engine
            // unchanged.
            if (engineFlavor == null) {
                ErrorRaiser.throwEmptyIllegalArgument()
                return
            }
        }

        this.engine = engineFlavor
    }

    internal val engineFlavor: String
        get() = (this.engine ?: EngineFlavor.ANDROID).flavor
}

/*
 * Process-wide slot for the core component; reading it before assignment throws.
 */
package ir.dorravo.attribution.component

import ir.dorravo.internal.init.CoreComponent

object ComponentHolder {
    lateinit var coreComponent: CoreComponent
}

/*
 * Builds a ClickHandler from the stored component, which must already be set or create throws.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.ClickHandler

internal object ClickHandlerFactory {
    fun create(): ClickHandler = ComponentStore.component!!.let {
        ClickHandler(it.showHandler(), it.pageRegistry, it.dependencies.callbacks)
    }
}

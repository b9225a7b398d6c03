/*
 * Maps the server's page and element models to the SDK's page and element objects, one class per
 * ElementModel subtype. page builds the main element list and, when there is a pause layout, a
 * second list for its PageTiming, both through element.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.internal.AdPage
import ir.tapsell.mediation.billboard.internal.BillboardElement
import ir.tapsell.mediation.billboard.internal.ButtonElement
import ir.tapsell.mediation.billboard.internal.DeviceBackButtonAd
import ir.tapsell.mediation.billboard.internal.IconElement
import ir.tapsell.mediation.billboard.internal.ImageElement
import ir.tapsell.mediation.billboard.internal.PageTiming
import ir.tapsell.mediation.billboard.internal.ProgressElement
import ir.tapsell.mediation.billboard.internal.RectangleElement
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.WebviewElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Builds an ad's pages and their elements from its page description. Every element of the ad
 * carries the ad's id, by which its events and triggers are grouped.
 */
internal class ElementBuilder {
    fun page(adId: String, index: Int, model: AdResponseModel.PageModel): AdPage {
        // A page without pauseLayout gets a null pause timing; otherwise the layout's elements are
        // built like the page's own, with the same adId.
        val pause = model.pauseLayout?.let { layout ->
            PageTiming(layout.appearTime, layout.dismissTime, layout.elements.map { element(adId, it) }, layout.windowDimLevel)
        }
        // Elements go into a new ArrayList owned by the page, index is the page's position passed
        // by the caller, and backgroundColor is unwrapped to its ARGB int.
        return AdPage(
            model.tag, adId, ArrayList(model.elements.map { element(adId, it) }), index,
            model.dismissTime, pause, model.completeTime, model.backgroundColor.color
        )
    }

    /**
     * This when has no else branch, so adding an ElementModel subtype fails to compile until it
     * gets a branch here.
     */
    fun element(adId: String, model: ElementModel): BillboardElement = when (model) {
        is ElementModel.Image -> ImageElement(adId, model)
        is ElementModel.Video -> VideoElement(adId, model)
        is ElementModel.Button -> ButtonElement(adId, model)
        is ElementModel.Webview -> WebviewElement(adId, model)
        is ElementModel.Icon -> IconElement(adId, model)
        is ElementModel.Rectangle -> RectangleElement(adId, model)
        is ElementModel.Progress -> ProgressElement(adId, model)
        is ElementModel.DeviceBackButton -> DeviceBackButtonAd(
            adId, model.size, model.position, model.visibility, model.tag,
            model.appearTime, model.hideTime, model.mandatory, model.onClick
        )
    }
}

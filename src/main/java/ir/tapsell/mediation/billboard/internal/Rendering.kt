package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal enum class ElementType { Webview, Image, Button, DeviceBackButton, Video, Icon, Rectangle, Progress }

/**
 * An element's life on the page.
 */
internal enum class LifecycleState { ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED }

internal enum class AppearanceState { APPEARING, APPEARED, DISAPPEARED }

internal fun computeTagHash(tag: String): Int = tag.hashCode()

internal fun isLandscape(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Ends an element's appearing: it counts as appeared, which starts its appear-relative triggers.
 */
internal class AppearCallback(private val element: BillboardElement, private val context: Context) : () -> Unit {
    override fun invoke() = element.updateAppearanceState(AppearanceState.APPEARED)
}

/**
 * A page's pause layout: its triggers, its elements and how far it dims the page.
 */
internal class PageTiming(
    val showTriggers: List<TriggerTime>,
    val hideTriggers: List<TriggerTime>,
    @JvmField val elements: List<BillboardElement>,
    @JvmField val dimAmount: Float,
)

internal interface ElementRenderer {
    fun renderElements(layout: ConstraintLayout?, elements: List<BillboardElement>)
}

/**
 * Puts elements into a page's layout, laid out by their sizes and positions, and schedules each
 * element's appearing and hiding on its triggers.
 */
internal class TimingManager(private val context: Context, private val scheduler: TriggerScheduler) : ElementRenderer {
    override fun renderElements(layout: ConstraintLayout?, elements: List<BillboardElement>) {
        if (layout == null) return
        elements.forEach { element ->
            element.loadContent(context)
            element.view = element.createView(context)?.also {
                it.id = View.generateViewId()
                it.tag = element.tag
                it.visibility = View.INVISIBLE
                layout.addView(it)
            }
            element.bindClick(context)
        }
        elements.forEach { it.attachTo(context, layout) }
        elements.forEach { element ->
            element.prepare()
            val key = ElementTag(element.tag)
            scheduler.schedule(element.showTrigger, element.elementId, key, Runnable { element.appear(context) })
            element.hideTrigger?.let {
                scheduler.schedule(it, element.elementId, key, Runnable { hide(element) })
            }
        }
    }

    private fun hide(element: BillboardElement) {
        if (element.lifecycleState == LifecycleState.ACTIVE && element.appearanceState == AppearanceState.APPEARED) {
            element.onDisappear()
            element.updateAppearanceState(AppearanceState.DISAPPEARED)
            element.view?.visibility = View.INVISIBLE
        } else {
            element.logInvalidState("Disappear")
        }
    }
}

internal object TimingManagerHolder {
    var instance: TimingManager? = null
}

internal object DimBackgroundRendererHolder {
    var instance: DimBackgroundRenderer? = null
}

/**
 * The device back button's presses, by ad id.
 */
internal class ElementConfig {
    @JvmField
    val eventSource = mutableMapOf<String, PublishRelay<Unit>>()
}

internal object EventBinder {
    @JvmStatic
    fun bind(eventSource: MutableMap<String, PublishRelay<Unit>>, elementId: String, listener: BackButtonPressListener) {
        eventSource.fetchOrCreate(elementId).justDo { listener() }
    }
}

/**
 * A back press counts as a click on the back button element.
 */
internal class BackButtonPressListener(private val element: DeviceBackButtonAd, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (element.isShowable(context)) element.activate(context)
    }
}

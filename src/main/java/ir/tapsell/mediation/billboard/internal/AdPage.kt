/*
 * Holds one billboard page's elements and registers timed callbacks for it on a trigger scheduler:
 * completion, its own hide, and pausing and resuming through hideTiming. Pausing moves each ACTIVE
 * element to ONSCREEN_PAUSED and renders a dim background over the layout. Resuming reverses this,
 * makes hideTiming's appeared elements disappear and hides the dim view. Page events go to the
 * billboard component's show handler. The TimingManager and DimBackgroundRenderer are created on
 * the first page construction, kept in holder instances and reused by later pages.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import errors.throwTapsellException
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.di.CoreComponentHolder
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.Objects

internal class AdPage(
  val tag: String,
  val pageId: String,
  @JvmField val elements: ArrayList<BillboardElement>,
  val pageIndex: Int,
  val hideTrigger: TriggerTime?,
  val hideTiming: PageTiming?,
  val completeTiming: TriggerTime,
  @JvmField val backgroundColor: Int
) {
  val timingScheduler = TimingManagerProvider.triggerScheduler()
  /**
   * Construction throws if no BillboardComponent is registered. The cast fails if the registered
   * component is not a BillboardComponentImpl.
   */
  val pageListener = (TapsellInternals.getComponent(BillboardComponent::class.java)
    ?: throwTapsellException("Unable to find billboard component in ad page"))
    .let { it as BillboardComponentImpl }
    .showHandler()
  @JvmField
  val pageController: TimingManager = run {
    if (TimingManagerHolder.instance == null) {
      TimingManagerHolder.instance = TimingManager(
        CoreComponentHolder.coreComponent.context(),
        TimingManagerProvider.triggerScheduler()
      )
    }
    TimingManagerHolder.instance!!
  }
  /**
   * Must be declared after pageController because the renderer is built with it, and property
   * initializers run in declaration order.
   */
  val viewController: DimBackgroundRenderer = run {
    if (DimBackgroundRendererHolder.instance == null) {
      DimBackgroundRendererHolder.instance =
        DimBackgroundRenderer(CoreComponentHolder.coreComponent.context(), pageController)
    }
    DimBackgroundRendererHolder.instance!!
  }
  var completed = false

  /**
   * Identity is pageId plus tag only. Two pages with the same id and tag are equal even if their
   * elements differ, and hashCode hashes the same two fields.
   */
  override fun equals(other: Any?): Boolean {
    return other is AdPage &&
        pageId == other.pageId &&
        tag == other.tag
  }

  override fun hashCode(): Int {
    return Objects.hash(pageId, tag)
  }

  fun scheduleShow() {
    // Completion is a page timer and only sets the completed flag.
    timingScheduler.schedule(completeTiming, pageId, ElementKeyFirst, { onComplete() })
  }

  fun scheduleHide() {
    // A null hideTrigger means the page never schedules its own hide.
    hideTrigger?.apply { timingScheduler.schedule(this, pageId, ElementKeyFirst, { onPageHidden() }) }
  }

  /**
   * Each show trigger of hideTiming pauses the page, and each hide trigger resumes it. Both are pause
   * layout timers, which keep running while the page is paused.
   */
  fun attachTo(adLayout: ConstraintLayout) {
    // Without hideTiming no pause or resume timers are registered, so the page cannot be paused
    // this way.
    hideTiming?.let { timing ->
      timing.showTriggers.forEach {
        timingScheduler.schedule(
          it,
          pageId,
          ElementKeySecond,
          { pausePage(timing, adLayout) }
        )
      }

      timing.hideTriggers.forEach {
        timingScheduler.schedule(
          it,
          pageId,
          ElementKeySecond,
          { resumePage(timing) }
        )
      }
    }
  }

  fun onComplete() {
    Tlog.debug(LogTags.billboard, LogTags.adShow, "Ad page was completed.", "Tag" to tag)
    completed = true
  }

  fun onPageHidden() {
    pageListener.pageHidden(pageId)
  }

  /**
   * Only elements in ONSCREEN_PAUSED are resumed. An element that is PAUSED, ACTIVE or DESTROYED
   * is logged and left as it is.
   */
  fun resumePage(timing: PageTiming) {
    pageListener.pageShown(pageId)

    elements.forEach {
      if (it.lifecycleState == LifecycleState.ONSCREEN_PAUSED) {
        it.onResume()
        it.updateLifecycleState(LifecycleState.ACTIVE)
      } else {
        it.logInvalidState("ResumeOnscreen")
      }
    }

    // hideTiming's elements are taken down only if ACTIVE and APPEARED. An ACTIVE element that is
    // already disappeared is skipped without a log.
    timing.elements.forEach {
      if (it.lifecycleState == LifecycleState.ACTIVE) {
        if (it.appearanceState == AppearanceState.APPEARED) {
          it.onDisappear()
          it.updateAppearanceState(AppearanceState.DISAPPEARED)
          // INVISIBLE keeps the view's layout space, unlike the GONE that destroy uses.
          it.view?.visibility = View.INVISIBLE
        }
      } else {
        it.logInvalidState("Disappear")
      }
    }

    viewController.dimView?.visibility = View.INVISIBLE
  }

  /**
   * The listener is notified before any element is paused.
   */
  fun pausePage(timing: PageTiming, adLayout: ConstraintLayout) {
    pageListener.pagePaused(pageId)

    elements.forEach {
      if (it.lifecycleState == LifecycleState.ACTIVE) {
        it.onPause()
        it.updateLifecycleState(LifecycleState.ONSCREEN_PAUSED)
      } else {
        it.logInvalidState("PauseOnscreen")
      }
    }

    viewController.render(timing, adLayout)
  }

  /**
   * BillboardElement.destroy only logs on a repeated call, so elements destroyed earlier are not
   * torn down twice.
   */
  fun destroy() {
    elements.forEach { it.destroy() }
    hideTiming?.let { timing ->
      timing.elements.forEach { it.destroy() }
    }
    // The renderer is the shared holder instance, so clearing dimView here also affects any other
    // page that uses it.
    viewController.dimView = null
  }
}

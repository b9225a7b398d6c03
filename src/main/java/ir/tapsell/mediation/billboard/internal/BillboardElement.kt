/*
 * Base class for one drawable element of a billboard page. Subclasses create the view and
 * implement appearing, pausing, resuming, disappearing, attaching and teardown. This class tracks
 * an appearance state and a lifecycle state, and reports each change to the shared
 * ElementStateNotifier's handler map for that state, keyed by elementId and passing the tag.
 * Clicks pass through handleClick, which needs the element to be appeared and visible in the
 * current orientation, then run the ClickHandler only while ACTIVE. A mandatory element's show
 * failure fails the whole ad; other elements are destroyed.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import errors.throwTapsellException
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.Objects

internal abstract class BillboardElement(
  val type: ElementType,
  val tag: String,
  @JvmField val elementId: String,
  @JvmField val size: Size,
  val position: Position,
  val visibility: Visibility,
  val showTrigger: TriggerTime,
  val hideTrigger: TriggerTime?,
  val mandatory: Boolean,
  val onClick: OnClick,
  val children: List<BillboardElement>
) {
  var view: View? = null
  val tagHash = computeTagHash(tag)

  @JvmField
  val billboardComponent =
    (TapsellInternals.getComponent(BillboardComponent::class.java)
      ?: throwTapsellException("Unable to get billboard component in element class"))

  /**
   * Creates the shared notifier on first use, and creates a ShowHandler in ConfigHolderInstance
   * first if none exists.
   */
  val stateNotifier: ElementStateNotifier = run {
    if (ElementStateNotifierHolder.instance == null) {
      if (ConfigHolderInstance.instance == null) {
        ConfigHolderInstance.instance = ShowHandler()
      }
      ElementStateNotifierHolder.instance = ElementStateNotifier(ConfigHolderInstance.instance!!)
    }
    ElementStateNotifierHolder.instance!!
  }
  /**
   * The cast fails if the registered component is not a BillboardComponentImpl.
   */
  val showListener = (billboardComponent as BillboardComponentImpl).showHandler()
  val clickHandler: ClickHandler =
    ClickHandlerFactory.create()
  /**
   * Starting DISAPPEARED and ACTIVE lets appear() proceed right after construction.
   */
  var appearanceState = AppearanceState.DISAPPEARED
  var lifecycleState = LifecycleState.ACTIVE

  /**
   * Starts loading what the element shows, before its view is made.
   */
  open fun loadContent(context: Context) {}

  abstract fun createView(context: Context): View?

  /**
   * Runs once the element's view is laid out.
   */
  open fun prepare() {}

  abstract fun appearWith(
    context: Context,
    callback: AppearCallback
  )

  abstract fun onPause()

  abstract fun onResume()

  abstract fun onDisappear()

  abstract fun attachTo(
    context: Context,
    parent: ConstraintLayout
  )

  abstract fun onDestroy()

  /**
   * Final so that subclasses keep identity as elementId plus tag. hashCode uses the same two
   * fields.
   */
  final override fun equals(other: Any?): Boolean {
    return other is BillboardElement &&
        elementId == other.elementId &&
        tag == other.tag
  }

  final override fun hashCode(): Int {
    return Objects.hash(elementId, tag)
  }

  /**
   * Failure handlers are notified first whether or not the element is mandatory. A mandatory
   * element is not destroyed here; only the ad failure is reported, carrying elementId.
   */
  fun showFailed(e: TapsellException) {
    stateNotifier
      .showFailureHandlers
      .fetchOrCreate(elementId)
      .accept(tag)
    if (mandatory) {
      Tlog.error(
        LogTags.billboard,
        LogTags.adShow,
        "Mandatory element show failure was called. Ad will be dismissed.",
        e,
        "Tag" to tag
      )
      Tlog.trace(LogTags.billboard, LogTag.T_SHOW, "Triggering ad show failure")
      showListener
        .onFailure
        .accept(
          BillboardShowFailure(
            elementId,
            "Mandatory element failed to be shown. ${e.message}"
          )
        )
    } else {
      Tlog.warn(
        LogTags.billboard,
        LogTags.adShow,
        "Element show failure was invoked. The element will be destroyed."
      )
      // Setting DISAPPEARED notifies the disappeared handlers before destroy notifies the
      // destroyed ones.
      updateAppearanceState(AppearanceState.DISAPPEARED)
      destroy()
    }
  }

  /**
   * A second call only logs, so onDestroy runs at most once. The view is set to GONE before the
   * reference is dropped so it no longer takes layout space.
   */
  fun destroy() {
    if (lifecycleState != LifecycleState.DESTROYED) {
      onDestroy()
      updateLifecycleState(LifecycleState.DESTROYED)
      view?.visibility = View.GONE
      view = null
    } else {
      logInvalidState("Destroy")
    }
  }

  /**
   * Example: an APPEARED element with portrait true and landscape false returns false in
   * landscape, so its clicks are rejected.
   */
  fun isShowable(context: Context) = appearanceState == AppearanceState.APPEARED &&
      if (isLandscape(context)) {
        visibility.landscape
      } else {
        visibility.portrait
      }

  fun activate(context: Context) {
    // A paused or destroyed element ignores the click without logging.
    if (lifecycleState == LifecycleState.ACTIVE) clickHandler.handle(context, elementId, tag, onClick)
  }

  /**
   * The view must exist first; if it is null, no listener is set.
   */
  open fun bindClick(context: Context) {
    view?.setOnClickListener {
      handleClick(this, context, it)
    }
  }

  open fun getSize(): Size {
    return size
  }

  /**
   * The state is stored before notifying, so handlers see the new value. Any state other than
   * APPEARED or DISAPPEARED is only stored and logged.
   */
  fun updateAppearanceState(state: AppearanceState) {
    appearanceState = state
    Tlog.trace(
      LogTags.billboard,
      LogTags.adShow,
      "Element new appearance state received.",
      "ElementTag" to tag,
      "State" to state.name
    )
    when (state) {
      AppearanceState.APPEARED -> stateNotifier.appearedHandlers
        .fetchOrCreate(elementId)
        .accept(tag)

      AppearanceState.DISAPPEARED -> stateNotifier.disappearedHandlers
        .fetchOrCreate(elementId)
        .accept(tag)

      else -> {}
    }
  }

  fun updateLifecycleState(state: LifecycleState) {
    lifecycleState = state
    Tlog.trace(
      LogTags.billboard,
      LogTags.adShow,
      "Element new state received.",
      "ElementTag" to tag,
      "State" to state.name
    )
    when (state) {
      LifecycleState.ACTIVE -> stateNotifier.activeHandlers
        .fetchOrCreate(elementId)
        .accept(tag)

      // Both pause states go to the same handler map, so listeners cannot tell them apart.
      LifecycleState.PAUSED, LifecycleState.ONSCREEN_PAUSED -> stateNotifier.pausedHandlers
        .fetchOrCreate(elementId)
        .accept(tag)

      LifecycleState.DESTROYED -> stateNotifier.destroyedHandlers
        .fetchOrCreate(elementId)
        .accept(tag)
    }
  }

  /**
   * appear changes no state itself; it only hands off to appearWith. An already APPEARED element
   * is skipped without a log, and any non-ACTIVE element is logged.
   */
  fun appear(context: Context) {
    if (lifecycleState == LifecycleState.ACTIVE) {
      if (appearanceState == AppearanceState.DISAPPEARED) {
        Tlog.trace(
          LogTags.billboard,
          LogTags.adShow,
          "Appearing element.",
          "Tag" to tag,
          "ViewExists" to (view != null)
        )
        appearWith(context, AppearCallback(this, context))
      }
    } else {
      logInvalidState("Appear")
    }
  }

  /**
   * Only logs the current states and type; it changes nothing.
   */
  fun logInvalidState(method: String) {
    Tlog.warn(
      LogTags.billboard,
      LogTags.adShow,
      "Invalid element state was found when $method method was invoked.",
      "AppearanceState" to appearanceState.name,
      "LifecycleState" to lifecycleState.name,
      "Type" to type.name,
      "Tag" to tag,
    )
  }

  companion object {
    fun handleClick(
      element: BillboardElement,
      context: Context,
      view: View
    ) {
      // Also rejects an appeared element that is hidden in the current orientation, despite the
      // message. Tlog.error's result is returned, which ends the call before activate.
      if (!element.isShowable(context))
        return Tlog.error(
          LogTags.billboard,
          LogTags.adShow,
          "Element click was invoked while in `Disappeared` state.",
          "Tag" to element.tag,
          "AppearanceState" to element.appearanceState,
          "Visibility" to element.visibility
        )
      element.activate(context)
    }
  }
}

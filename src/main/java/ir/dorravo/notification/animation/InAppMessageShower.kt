/*
 * Shows an in-app message in a PopupWindow when run as a callback. It nests the message's web view
 * in a tagged CardView, wraps that in an InAppMessageLayout and a transparent RelativeLayout, and
 * shows the window over the activity's root view with a gravity chosen by placement. The message
 * layout, popup layout and window are stored back on messageView, where other callbacks such as
 * the height updater can find them. If an animation anchor is set, an entrance animation runs
 * after showing. onShown is called last.
 */
package ir.dorravo.notification.animation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.RelativeLayout.CENTER_IN_PARENT
import androidx.cardview.R
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import ir.dorravo.notification.animation.util.SpringInterpolator
import ir.dorravo.notification.animation.util.ViewAnimations
import ir.dorravo.notification.inapp2.ContentStyle
import ir.dorravo.notification.inapp2.ContentStyle.Placement.BOTTOM
import ir.dorravo.notification.inapp2.ContentStyle.Placement.CENTER
import ir.dorravo.notification.inapp2.ContentStyle.Placement.FULL_SCREEN
import ir.dorravo.notification.inapp2.ContentStyle.Placement.TOP
import ir.dorravo.notification.utils.dpToPx
import androidx.core.widget.PopupWindowCompat

// This class is responsible to show InAppMessage using PopupWindow
internal class InAppMessageShower(
    private val messageView: InAppMessageView,
    private val webViewParams: RelativeLayout.LayoutParams,
    private val cardParams: RelativeLayout.LayoutParams?,
    private val displayParams: InAppMessageLayout.Params,
    private val placement: ContentStyle.Placement,
) : () -> Unit {

    override fun invoke() {
        // Without a web view nothing is built or shown, and onShown is not called.
        val webView = messageView.webView ?: return

        webView.layoutParams = webViewParams

        val activity = messageView.activity
        val applicationContext = activity.applicationContext
        val messageLayout = InAppMessageLayout(applicationContext).apply {
            // This is stored on messageView before anything else reads it, because the animation
            // block below reads it back with a non-null assertion.
            messageView.messageLayout = this
            // When no card params are given, the layout keeps its default layout params.
            if (cardParams != null)
                layoutParams = cardParams
            params = displayParams
            listener = InAppMessageListener(messageView)
        }

        (webView.parent as? ViewGroup)?.removeAllViews()

        val cardView =
            CardView(applicationContext, null, R.attr.cardViewStyle).apply {
                // The card height: full screen fills the parent, otherwise the card wraps its
                // content.
                val cardHeight =
                    if (messageView.placement == FULL_SCREEN) MATCH_PARENT else WRAP_CONTENT
                // The card is centred in the message layout, so the padding copied below sets the
                // space around it.
                layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, cardHeight).apply {
                    addRule(CENTER_IN_PARENT)
                }
                cardElevation = dpToPx(5)
                radius = dpToPx(8)
                // With clipping off, the card's shadow and its shifted position while sliding in
                // can draw outside the bounds of its parents. The same settings are repeated on
                // both parent layouts.
                clipChildren = false
                clipToPadding = false
                preventCornerOverlap = false
                setCardBackgroundColor(Color.TRANSPARENT)
                // The animation block finds the card again by this exact tag.
                tag = "IN_APP_MESSAGE_CARD_VIEW_TAG"
                addView(webView)
            }
        messageLayout.apply {
            setPadding(
                messageView.paddingLeft,
                messageView.paddingTop,
                messageView.paddingRight,
                messageView.paddingBottom
            )
            clipChildren = false
            clipToPadding = false
            addView(cardView)
        }

        val popupLayout =
            RelativeLayout(applicationContext).apply {
                ViewCompat.setBackground(this, ColorDrawable(Color.TRANSPARENT))
                clipChildren = false
                clipToPadding = false
                addView(messageLayout)
            }
        messageView.popupLayout = popupLayout

        // If messageView is set to fullScreen, set the PopupWindow's width and height
        // to MATCH_PARENT. Otherwise, use the message width and wrap the content height.
        val popupWidth = if (messageView.fullScreen) MATCH_PARENT else messageView.width
        val popupHeight = if (messageView.fullScreen) MATCH_PARENT else WRAP_CONTENT
        // The last argument makes the window focusable.
        PopupWindow(popupLayout, popupWidth, popupHeight, /*focusable*/ true).apply {
            messageView.popupWindow = this
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isTouchable = true
            // Lets the popup reach past the screen edges instead of being pushed back inside.
            isClippingEnabled = false
            // Show PopupWindow according to the set position.
            val popupPosition =
                if (messageView.fullScreen)
                    // Full screen uses no gravity at offset 0,0. When fullScreen is false, both
                    // CENTER and the FULL_SCREEN placement fall back to plain centring.
                    Gravity.NO_GRAVITY
                else when (messageView.placement) {
                    TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    CENTER, FULL_SCREEN -> Gravity.CENTER
                }
            // TYPE_APPLICATION_PANEL is used only when the resolver allows overlays; otherwise the
            // window is an attached dialog.
            val windowType =
                if (messageView.windowTypeResolver.isOverlayAllowed())
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                else
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            // The window type is read when the window is added, so it has to be set before
            // showAtLocation.
            PopupWindowCompat.setWindowLayoutType(this, windowType)
            showAtLocation(activity.window.decorView.rootView, popupPosition, 0, 0)

            if (messageView.animationAnchor != null) {
                // Both values were assigned earlier in this call, so these assertions hold.
                val messageLayout = messageView.messageLayout!!
                val popupLayout = messageView.popupLayout!!
                val cardView =
                    messageLayout.findViewWithTag<CardView>("IN_APP_MESSAGE_CARD_VIEW_TAG")
                // One listener instance serves whichever branch runs below.
                val cardAnimationListener = CardAnimationListener(cardView, messageView)
                when (placement) {
                    TOP -> {
                        // The card starts one web view height plus the top padding above its place
                        // and springs down to 0 over 1000 ms. For example, a height of 300 and a
                        // padding of 20 give a start of -320.
                        ViewAnimations.animate(
                            view = cardView,
                            translationFrom = (-webView.height - messageView.paddingTop).toFloat(),
                            translationTo = 0f,
                            duration = 1000,
                            interpolator = SpringInterpolator(0.1, 8.0),
                            animationListener = cardAnimationListener
                        ).start()
                    }

                    BOTTOM -> {
                        // This mirrors TOP. With a height of 300 and a bottom padding of 20, the
                        // card starts at +320 below its place and rises to 0.
                        ViewAnimations.animate(
                            view = cardView,
                            translationFrom = (webView.height + messageView.paddingBottom).toFloat(),
                            translationTo = 0f,
                            duration = 1000,
                            interpolator = SpringInterpolator(0.1, 8.0),
                            animationListener = cardAnimationListener
                        ).start()
                    }

                    CENTER, FULL_SCREEN -> {
                        val interpolator = SpringInterpolator(0.1, 8.0)
                        // The layout grows from nothing to full size, both ways, around its own
                        // centre.
                        val scaleAnimation = ScaleAnimation(
                            /*fromX =*/ 0f,
                            /*toX =*/ 1f,
                            /*fromY =*/ 0f,
                            /*toY =*/ 1f,
                            /*pivotXType =*/ Animation.RELATIVE_TO_SELF,
                            /*pivotXValue =*/ 0.5f,
                            /*pivotYType =*/ Animation.RELATIVE_TO_SELF,
                            /*pivotYValue =*/ 0.5f
                        )
                            .apply {
                                duration = 1000
                                setInterpolator(interpolator)
                                setAnimationListener(cardAnimationListener)
                            }
                        // The card listener is attached only to this scale animation. The popup
                        // animator that runs alongside it, for 400 ms between InAppMessageView's
                        // start and end values, gets no listener.
                        messageLayout.animation = scaleAnimation
                        val popupAnimator = ViewAnimations.animate(
                            popupLayout,
                            400,
                            InAppMessageView.animationStart,
                            InAppMessageView.animationEnd,
                            null
                        )
                        scaleAnimation.start()
                        popupAnimator.start()
                    }
                }
            }

            // This runs right after showAtLocation, so it comes before any entrance animation has
            // finished.
            messageView.onShown()
        }
    }

}

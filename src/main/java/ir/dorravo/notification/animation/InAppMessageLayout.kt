/*
 * Takes touches only when drag-to-dismiss is on, and compares the vertical travel from finger down
 * to finger up with a quarter of the page height.
 */
package ir.dorravo.notification.animation

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.RelativeLayout
import ir.dorravo.notification.inapp2.ContentStyle
import kotlin.math.abs

/**
 * Holds the message card; when the message allows it, a vertical drag away from its edge
 * dismisses it.
 */
internal class InAppMessageLayout(context: Context) : RelativeLayout(context) {
    /**
     * Must be set before the first touch event arrives, or reading it throws.
     */
    lateinit var params: Params
    var listener: InAppMessageListener? = null
    private var downY = 0f

    class Params(
        val height: Int,
        val placement: ContentStyle.Placement,
        val dragToDismiss: Boolean,
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!params.dragToDismiss) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_UP -> {
                val dy = event.rawY - downY
                // TOP dismisses on an upward drag and BOTTOM on a downward one; any other
                // placement dismisses on either direction.
                val away = when (params.placement) {
                    ContentStyle.Placement.TOP -> dy < 0
                    ContentStyle.Placement.BOTTOM -> dy > 0
                    else -> true
                }
                // MATCH_PARENT and WRAP_CONTENT are negative, so they fall back to the view's own
                // height. With a height of 400, the integer threshold is 100, so a 150 px drag
                // dismisses.
                val pageHeight = if (params.height > 0) params.height else height
                if (away && abs(dy) > pageHeight / 4) listener?.onDragDismissed()
            }
        }
        /**
         * Returning true claims the gesture, so ACTION_UP still arrives after ACTION_DOWN.
         */
        return true
    }
}

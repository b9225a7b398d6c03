/*
 * A FrameLayout that changes its measured size to match a width/height aspect ratio.
 * setAspectRatio stores the ratio and requests a layout. onMeasure first measures normally. If the
 * ratio is positive and the measured shape differs from it by more than 1%, it recomputes width or
 * height according to resizeMode and measures again with exact specs. Each measure pass also posts
 * the shared LayoutRunnable if its isPosted flag is still false.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.internal.AspectRatioListener
import ir.tapsell.mediation.billboard.internal.LayoutRunnable
import ir.tapsell.mediation.billboard.internal.ResizeMode
import kotlin.math.abs

internal class AspectRatioFrameLayout(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {
    /**
     * A new layout is requested only when the mode actually changes.
     */
    internal var resizeMode: ResizeMode = ResizeMode.FIT
        set(resizeMode) {
            if (field != resizeMode) {
                field = resizeMode
                requestLayout()
            }
        }

    /**
     * 0 means no ratio is set, and any non-positive value skips the adjustment.
     */
    private var aspectRatio: Float = 0f
    private val layoutRunnable = LayoutRunnable(this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return
        }
        var width = measuredWidth
        var height = measuredHeight
        val viewAspectRatio = width / height.toFloat()
        // Positive means the target is wider than the view: a ratio of 1.778 on a 1000x1000 view
        // gives 1.778 / 1.0 - 1 = 0.778.
        val aspectDeformation = ((aspectRatio / viewAspectRatio) - 1)
        if (abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // The isPosted flag keeps the runnable from being queued again while it is already
            // posted.
            if (!layoutRunnable.isPosted) {
                layoutRunnable.isPosted = true
                layoutRunnable.view.post(layoutRunnable)
            }
            return
        }
        when (resizeMode) {
            ResizeMode.FIXED_WIDTH -> height = (width / aspectRatio).toInt()
            ResizeMode.FIXED_HEIGHT -> width = (height * aspectRatio).toInt()
            // With the example above, FIT shrinks the height to 1000 / 1.778 = 562, giving
            // 1000x562 inside the original bounds.
            ResizeMode.FIT -> if (aspectDeformation > 0) {
                height = (width / aspectRatio).toInt()
            } else {
                width = (height * aspectRatio).toInt()
            }

            // ZOOM does the opposite: width becomes 1000 * 1.778 = 1777, giving 1777x1000, which
            // fills and exceeds the bounds.
            ResizeMode.ZOOM -> if (aspectDeformation > 0) {
                width = (height * aspectRatio).toInt()
            } else {
                height = (width / aspectRatio).toInt()
            }

            else -> {}
        }

        if (!layoutRunnable.isPosted) {
            layoutRunnable.isPosted = true
            layoutRunnable.view.post(layoutRunnable)
        }
        // Measuring again with EXACTLY specs makes the frame and its children take the adjusted
        // size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Setting the same ratio again returns without a relayout.
     */
    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio == widthHeightRatio) {
            return
        }
        aspectRatio = widthHeightRatio
        requestLayout()
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {}

    companion object {
        /**
         * Shapes within 1% of the target are treated as matching, and the measured size is kept.
         */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f
    }
}

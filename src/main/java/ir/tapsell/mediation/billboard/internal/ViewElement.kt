/*
 * Lays out a billboard element's view inside a ConstraintLayout and runs its appear animations.
 * attachTo picks the portrait or landscape size and position, converts dp values to pixels through
 * px, and anchors each side either to the view whose tag that side names or to the parent.
 * appearWith makes the view visible, then builds, starts and keeps one animator per appear
 * animation, so that onPause, onResume and onDestroy can pause, resume or cancel them. The
 * companion holds the dp-to-pixel helpers and the shaped background drawable.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationConfig
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContentSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * An element drawn by a view: laid out in the page by its size and position, shown with its
 * appear animations.
 */
internal abstract class ViewElement(
    type: ElementType,
    tag: String,
    elementId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    showTrigger: TriggerTime,
    hideTrigger: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    private val appearAnimations: List<Animation>,
) : BillboardElement(
    type, tag, elementId, size, position, visibility, showTrigger, hideTrigger, mandatory, onClick, emptyList()
) {
    /**
     * Started animators, kept until onDestroy cancels and clears them.
     */
    private val animators = mutableListOf<Animator>()

    override fun attachTo(context: Context, parent: ConstraintLayout) {
        // Without a created view there is nothing to lay out.
        val view = view ?: return
        val landscape = isLandscape(context)
        val size = if (landscape) getSize().landscape else getSize().portrait
        val sides = if (landscape) position.landscape else position.portrait
        // Exact sizes become pixels. Percentages and match-constraint become MATCH_CONSTRAINT, so
        // the constraints decide the size; a missing width or height wraps content.
        val params = ConstraintLayout.LayoutParams(dimension(context, size.width), dimension(context, size.height))
        (size.width as? DimensionSize.Percentage)?.let {
            params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            // An amount of 50 gives 0.5, which is half of the parent's width.
            params.matchConstraintPercentWidth = it.amount / 100f
        }
        (size.height as? DimensionSize.Percentage)?.let {
            params.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            params.matchConstraintPercentHeight = it.amount / 100f
        }
        // A ratio string such as "16:9" lets ConstraintLayout derive one side from the other.
        size.dimensionRatio?.let { params.dimensionRatio = it }
        // Padding goes on the view itself, converted from dp.
        size.padding?.let { view.setPadding(px(context, it.left), px(context, it.top), px(context, it.right), px(context, it.bottom)) }
        // Margins are set only for sides the position defines, and they act toward that side's
        // constraint.
        sides.left?.let { params.leftMargin = px(context, it.margin) }
        sides.top?.let { params.topMargin = px(context, it.margin) }
        sides.right?.let { params.rightMargin = px(context, it.margin) }
        sides.bottom?.let { params.bottomMargin = px(context, it.margin) }
        // Left and right sides accept only LEFT or RIGHT anchors, and top and bottom only TOP or
        // BOTTOM. Any other side value leaves that side without a constraint.
        target(parent, view, sides.left)?.let { (id, side) ->
            if (side == Position.ElementSide.LEFT) params.leftToLeft = id else if (side == Position.ElementSide.RIGHT) params.leftToRight = id
        }
        target(parent, view, sides.right)?.let { (id, side) ->
            if (side == Position.ElementSide.LEFT) params.rightToLeft = id else if (side == Position.ElementSide.RIGHT) params.rightToRight = id
        }
        target(parent, view, sides.top)?.let { (id, side) ->
            if (side == Position.ElementSide.TOP) params.topToTop = id else if (side == Position.ElementSide.BOTTOM) params.topToBottom = id
        }
        target(parent, view, sides.bottom)?.let { (id, side) ->
            if (side == Position.ElementSide.TOP) params.bottomToTop = id else if (side == Position.ElementSide.BOTTOM) params.bottomToBottom = id
        }
        view.layoutParams = params
    }

    /**
     * A side refers to another element of the page by its tag; any other tag means the page.
     */
    private fun target(parent: ConstraintLayout, view: View, to: Position.SidePosition?): Pair<Int, Position.ElementSide>? {
        to ?: return null
        // A tag that finds nothing, or finds this view itself, falls back to the parent, so an
        // element is not constrained to itself.
        val target = parent.findViewWithTag<View>(to.elementTag)?.takeIf { it !== view }?.id
            ?: ConstraintLayout.LayoutParams.PARENT_ID
        // A left side naming tag "title" with elementSide RIGHT gives title's id and RIGHT, which
        // attachTo turns into leftToRight.
        return target to to.elementSide
    }

    /**
     * 16 dp on a screen of density 2.625 is 42 px.
     */
    private fun dimension(context: Context, size: DimensionSize?): Int = when (size) {
        is DimensionSize.Exact -> px(context, size.amount)
        is DimensionSize.Percentage, MatchConstraintSize -> ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        WrapContentSize, null -> ConstraintLayout.LayoutParams.WRAP_CONTENT
        else -> ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    override fun appearWith(context: Context, callback: AppearCallback) {
        view?.visibility = View.VISIBLE
        // Each animator starts as soon as it is built and is kept for pausing and cancelling.
        view?.let { view -> appearAnimations.forEach { animators += animator(context, view, it).apply { start() } } }
        // The callback runs right away, without waiting for the animations to finish.
        callback()
    }

    /**
     * Translation values are in dp and are converted to pixels before animating. Animation types
     * not listed get a plain 0-to-1 animator that is not tied to the view and has no config
     * applied.
     */
    private fun animator(context: Context, view: View, animation: Animation): ValueAnimator = when (animation) {
        is Animation.Rotation -> ObjectAnimator.ofFloat(view, View.ROTATION, *animation.values.toFloatArray()).also {
            // Pivots are fractions of the view's size: pivotX 0.5 on a 200 px wide view puts the
            // pivot at 100 px.
            view.pivotX = view.width * animation.pivotX
            view.pivotY = view.height * animation.pivotY
        }.configured(animation.config)
        is Animation.Scale -> ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, *animation.valuesOfX.toFloatArray()),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, *animation.valuesOfY.toFloatArray()),
        ).also {
            view.pivotX = view.width * animation.pivotX
            view.pivotY = view.height * animation.pivotY
        }.configured(animation.config)
        is Animation.Translation -> ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, *animation.valuesOfX.map { pxf(context, it) }.toFloatArray()),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *animation.valuesOfY.map { pxf(context, it) }.toFloatArray()),
        ).configured(animation.config)
        is Animation.Fade -> ObjectAnimator.ofFloat(view, View.ALPHA, *animation.values.toFloatArray()).configured(animation.config)
        else -> ValueAnimator.ofFloat(0f, 1f)
    }

    private fun ValueAnimator.configured(config: AnimationConfig): ValueAnimator = apply {
        // Duration is in milliseconds. repeatCount follows ValueAnimator, where 0 plays once and
        // INFINITE (-1) repeats without end.
        duration = config.duration.toMillis()
        repeatCount = config.repeatCount
        // Any mode but REVERSE restarts from the first value on each repeat.
        repeatMode = if (config.repeatMode == RepeatMode.REVERSE) ValueAnimator.REVERSE else ValueAnimator.RESTART
        interpolator = when (config.interpolator) {
            Interpolator.LINEAR -> LinearInterpolator()
            Interpolator.ACCELERATE -> AccelerateInterpolator()
            Interpolator.DECELERATE -> DecelerateInterpolator()
            Interpolator.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Animator.pause and resume keep each animation's progress across a page pause.
     */
    override fun onPause() = animators.forEach { it.pause() }

    override fun onResume() = animators.forEach { it.resume() }

    override fun onDisappear() {}

    /**
     * Cancelling stops each running animation where it is, and clearing lets a later appear start
     * from an empty list.
     */
    override fun onDestroy() {
        animators.forEach { it.cancel() }
        animators.clear()
    }

    companion object {
        /**
         * Truncates toward zero: 2.5 dp at density 1.5 is 3.75 px and becomes 3.
         */
        fun px(context: Context, dp: Int): Int = pxf(context, dp.toFloat()).toInt()

        fun pxf(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

        /**
         * A background in the element's shape; a circle is an oval in a non-square element.
         */
        fun shaped(context: Context, color: Int, shape: Shape?) = GradientDrawable().apply {
            setColor(color)
            // Radii are converted from dp. Rounded gives eight values, an x and y radius per
            // corner in the order top-left, top-right, bottom-right, bottom-left, which is the
            // order GradientDrawable expects. Other shapes leave a plain filled rectangle.
            when (shape) {
                is Shape.AllRounded -> cornerRadius = pxf(context, shape.radius.toFloat())
                is Shape.Rounded -> cornerRadii = intArrayOf(
                    shape.topLeftRadius, shape.topLeftRadius, shape.topRightRadius, shape.topRightRadius,
                    shape.bottomRightRadius, shape.bottomRightRadius, shape.bottomLeftRadius, shape.bottomLeftRadius,
                ).map { pxf(context, it.toFloat()) }.toFloatArray()
                CircleShape -> this.shape = GradientDrawable.OVAL
                else -> {}
            }
        }
    }
}

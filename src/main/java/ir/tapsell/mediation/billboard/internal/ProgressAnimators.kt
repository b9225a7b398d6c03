/*
 * Drives progress drawables. Each animator object holds a ValueAnimator running from 0 to 1, and
 * on every frame it copies the animated value into its public value field before calling the
 * listener it was given. The update listeners here only invalidate their drawable, so each frame
 * asks for a redraw. ProgressElement starts and cancels these animators and may make the sweep
 * repeat forever.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.animation.TimeInterpolator

internal object ProgressDefaults {
    const val VALUE = 0
}

/**
 * Grows a progress drawable in: value goes from 0 to 1.
 */
internal class ProgressAnimator(listener: ValueAnimator.AnimatorUpdateListener) {
    @JvmField
    var value = 0f
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        // Runs for 300 ms and plays once unless a caller changes the repeat count.
        duration = 300
        addUpdateListener {
            value = it.animatedValue as Float
            listener.onAnimationUpdate(it)
        }
    }
}

/**
 * Sweeps a progress drawable's arc or bar: value goes from 0 to 1.
 */
internal class SweepAnimator(interpolator: TimeInterpolator, listener: ValueAnimator.AnimatorUpdateListener) {
    @JvmField
    var value = 0f
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        // Runs for 1500 ms with the caller's interpolator; ProgressElement makes it repeat without
        // end for indeterminate progress.
        duration = 1500
        this.interpolator = interpolator
        addUpdateListener {
            value = it.animatedValue as Float
            listener.onAnimationUpdate(it)
        }
    }
}

internal class ProgressUpdateListener(private val drawable: CircularProgressDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = drawable.invalidateSelf()
}

internal class SweepUpdateListener(private val drawable: CircularProgressDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = drawable.invalidateSelf()
}

internal class LinearProgressUpdateListener(private val drawable: LinearProgressDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = drawable.invalidateSelf()
}

internal class SweepRedrawListener(private val drawable: LinearProgressDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = drawable.invalidateSelf()
}

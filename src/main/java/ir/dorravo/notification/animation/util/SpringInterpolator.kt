package ir.dorravo.notification.animation.util

import android.view.animation.Interpolator
import kotlin.math.E
import kotlin.math.cos
import kotlin.math.pow

/**
 * A spring that overshoots and settles: the higher the frequency the more it bounces, the lower
 * the amplitude the sooner it settles.
 */
internal class SpringInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
    override fun getInterpolation(time: Float): Float =
        (-1 * E.pow(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}

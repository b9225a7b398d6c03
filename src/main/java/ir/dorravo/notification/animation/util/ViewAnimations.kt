/*
 * Two helpers for the in-app message: a vertical TranslateAnimation attached to a view, and a
 * colour ValueAnimator that drives its background. Neither is started here.
 */
package ir.dorravo.notification.animation.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation

internal object ViewAnimations {
    /** Slides the view vertically; set on the view, it runs once started. */
    fun animate(
        view: View,
        translationFrom: Float,
        translationTo: Float,
        duration: Int,
        interpolator: Interpolator,
        animationListener: Animation.AnimationListener
    ): Animation = TranslateAnimation(0f, 0f, translationFrom, translationTo).apply {
        // Duration is in milliseconds.
        this.duration = duration.toLong()
        this.interpolator = interpolator
        setAnimationListener(animationListener)
        view.animation = this
    }

    /** Fades the view's background colour from [start] to [end]. */
    fun animate(view: View, duration: Int, start: Int, end: Int, listener: Animator.AnimatorListener?): Animator =
        ValueAnimator.ofObject(ArgbEvaluator(), start, end).apply {
            this.duration = duration.toLong()
            // ArgbEvaluator blends each channel, so halfway from argb(96, 0, 0, 0) to transparent
            // the alpha is 48.
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            // A null listener adds nothing; InAppMessageView.dismiss starts the returned animator
            // itself.
            listener?.let { addListener(it) }
        }
}

/*
 * Runs when an animator finishes, in a fixed order: the in-app message view is removed first, then
 * its message listener (if set) is told the message was dismissed, and the optional finished
 * callback runs last.
 */
package ir.dorravo.notification.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ir.dorravo.notification.inapp2.ContentStyle;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final InAppMessageView view;
    public final ContentStyle.OnFinishedCallback callback;

    public AnimationEndListener(InAppMessageView view, ContentStyle.OnFinishedCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.removeView();
        if (view.messageListener != null) {
            view.messageListener.onDismissed();
        }
        // A null callback is allowed; removal and the dismissal notice above have already happened
        // by this point.
        if (callback == null) {
            return;
        }
        callback.onFinished();
    }
}

/*
 * Reports that an in-app message card has finished appearing. When the card's view animation ends,
 * the notification view's message listener is told the message was shown, if a listener is set.
 * Start and repeat events are ignored.
 */
package ir.dorravo.notification.animation;

import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

public final class CardAnimationListener implements Animation.AnimationListener {

    public final CardView cardView;
    public final InAppMessageView notificationView;

    public CardAnimationListener(CardView cardView, InAppMessageView notificationView) {
        this.cardView = cardView;
        this.notificationView = notificationView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (notificationView.messageListener != null) {
            notificationView.messageListener.onShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package sdk.core.internal.activities.register;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * Counts down the life of a one-time code; the screen asks for a new code through its resend link.
 */
public class ExpiryTimer extends CountDownTimer {
    public final Activity activity;

    public ExpiryTimer(Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}

/*
 * Counts down the wait before an unsubscribe code can be resent, showing the time left in txtTimer
 * as mm:ss. Every tick keeps the timer flag off through setTimerEnabled(false); on finish, it is
 * set to true, txtResend is shown and txtTimer is hidden. Each view is looked up by id on every
 * call and skipped if the current layout lacks it.
 */
package lornelix.unsubscribe;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

public class UnsubscribeTimer extends CountDownTimer {

    public final UnsubscribeActivity activity;

    public UnsubscribeTimer(UnsubscribeActivity activity, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        UnsubscribeActivity.setTimerEnabled(activity, true);
        if (activity.findViewById(R.id.txtResend) != null) {
            activity.findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
        }
        if (activity.findViewById(R.id.txtTimer) != null) {
            activity.findViewById(R.id.txtTimer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        UnsubscribeActivity.setTimerEnabled(activity, false);
        if (activity.findViewById(R.id.txtTimer) != null) {
            TextView timer = activity.findViewById(R.id.txtTimer);
            // Example: 61000 ms gives 61 s, which is 1 minute and 1 second, shown as 01:01.
            // Integer division drops the remainder, so 999 ms shows 00:00.
            long total = millisUntilFinished / 1000;
            long minutes = total / 60;
            long seconds = total % 60;
            timer.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        }
    }
}

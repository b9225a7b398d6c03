/*
 * Counts down the wait before a registration code can be resent, showing the time left in txtTimer
 * as mm:ss. Every tick keeps resend disabled; on finish, resend is enabled, txtResend is shown and
 * txtTimer is hidden. Each view is looked up by id on every call and skipped if the current layout
 * lacks it.
 */
package lornelix.register;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.register.RegisterActivity;

public class RegisterTimer extends CountDownTimer {

    public final RegisterActivity activity;

    public RegisterTimer(RegisterActivity activity, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        RegisterActivity.setResendEnabled(activity, true);
        if (activity.findViewById(R.id.txtResend) != null) {
            activity.findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
        }
        if (activity.findViewById(R.id.txtTimer) != null) {
            activity.findViewById(R.id.txtTimer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        RegisterActivity.setResendEnabled(activity, false);
        if (activity.findViewById(R.id.txtTimer) != null) {
            TextView timer = activity.findViewById(R.id.txtTimer);
            // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown as 02:05.
            // Integer division drops the remainder, so 999 ms shows 00:00.
            long total = millisUntilFinished / 1000;
            long minutes = total / 60;
            long seconds = total % 60;
            timer.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        }
    }
}

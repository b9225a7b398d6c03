/*
 * Accepts a RegisterActivity when built but keeps no reference to it, and takes no action when a
 * view is clicked.
 */
package lornelix.register;

import android.view.View;

import ir.lornelix.core.activities.register.RegisterActivity;

public class RegisterClickListener implements View.OnClickListener {

    public RegisterClickListener(RegisterActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Accepts an UnsubscribeActivity when built but keeps no reference to it, and takes no action when
 * a view is clicked.
 */
package lornelix.unsubscribe;

import android.view.View;

import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

public class UnsubscribeClickListener implements View.OnClickListener {

    public UnsubscribeClickListener(UnsubscribeActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}

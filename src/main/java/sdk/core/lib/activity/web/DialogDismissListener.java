/*
 * Click listener for a dialog's button: onClick dismisses the dialog passed in, whichever view was
 * clicked.
 */
package sdk.core.lib.activity.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog when its button is clicked.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Shows an alert saying that a permission-backed option is unavailable. One button runs a callback
 * for opening settings and the other runs a cancel callback. The title and message are localized
 * format strings filled with the option name and description.
 */
package ir.dorravo.notification.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ir.dorravo.notification.R;

import java.util.Arrays;

public final class PermissionDialogs {

    public static final PermissionDialogs instance = new PermissionDialogs();

    public final void showPermissionDialog(Activity activity, String optionName, String optionDescription, Function0<Unit> openSettingsCallback, Function0<Unit> cancelCallback) {
        // These getClass calls throw a NullPointerException at once if any argument is null,
        // before any resource is read or a dialog is built.
        activity.getClass();
        optionName.getClass();
        optionDescription.getClass();
        openSettingsCallback.getClass();
        cancelCallback.getClass();
        // Arrays.copyOf builds a one-element argument array, so the option name fills the first
        // format placeholder in the title resource.
        String title = String.format(activity.getString(R.string.metrix_permission_not_available_title), Arrays.copyOf(new Object[]{optionName}, 1));
        
        String message = String.format(activity.getString(R.string.metrix_permission_not_available_message), Arrays.copyOf(new Object[]{optionDescription}, 1));
        
        // The negative button uses the platform's android.R.string.no label.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.metrix_permission_not_available_open_settings_option, (dialog, which) -> onPositiveClick(openSettingsCallback, dialog, which)).setNegativeButton(android.R.string.no, (dialog, which) -> onNegativeClick(cancelCallback, dialog, which)).show();
    }

    
    /**
     * The dialog and button index are ignored; only the callback runs.
     */
    public static void onPositiveClick(Function0<Unit> callback, DialogInterface dialogInterface, int i) {
        
        callback.invoke();
    }

    
    public static void onNegativeClick(Function0<Unit> callback, DialogInterface dialogInterface, int i) {
        
        callback.invoke();
    }
}

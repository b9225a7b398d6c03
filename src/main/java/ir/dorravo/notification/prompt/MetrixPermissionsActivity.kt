/*
 * Requests runtime permissions, POST_NOTIFICATIONS unless the "permissions" extra names others,
 * and finishes once they are all granted. On any denial it shows a dialog whose accept button
 * opens the app's details screen in system settings; both dialog buttons finish the activity.
 */
package ir.dorravo.notification.prompt

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import ir.dorravo.notification.R
import ir.dorravo.notification.permission.PermissionDialogs

/**
 * Asks for the runtime permissions in the "permissions" extra (by default, posting
 * notifications). When one is denied, offers to open the app's settings.
 */
class MetrixPermissionsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra("permissions")
            ?: arrayOf("android.permission.POST_NOTIFICATIONS")
        // Runtime permission requests exist only from API 23, so older devices finish without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return finish()
        requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // all() is true on an empty array, so a result with no entries also just finishes.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) return finish()
        PermissionDialogs.instance.showPermissionDialog(
            this,
            getString(R.string.metrix_permission_notifications),
            getString(R.string.metrix_permission_notifications_description),
            {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                finish()
            },
            { finish() }
        )
    }

    companion object {
        private const val REQUEST_CODE = 7103
    }
}

/*
 * Describes an install still pending for a pushed message and turns it to and from a plain JSON
 * map through a Moshi adapter. The adapter uses snake_case keys, requires the message id, package
 * name and open-immediate flag, and leaves the other fields optional; the install time travels as
 * whole seconds and is rebuilt as a Time.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

internal data class PendingInstall(
    val messageId: String,
    val packageName: String,
    val timeToInstall: Time?,
    val notifTitle: String?,
    val openImmediate: Boolean,
    val existingVersion: String?,
    val lastUpdateTime: Long?,
) {
    class Adapter {
        @FromJson
        fun fromJson(json: Map<String, Any>): PendingInstall {
            // The as? cast turns a missing key or a value of another type into null, which then
            // raises JsonDataException.
            val messageId = json["message_id"] as? String ?: throw JsonDataException("Missing 'message_id' field")
            val packageName = json["package_name"] as? String ?: throw JsonDataException("Missing 'package_name' field")
            // A JSON number may arrive as any Number, such as a Double, so toLong drops fractions:
            // 90.0 becomes 90 seconds.
            val timeToInstallSec = (json["time_to_install"] as Number?)?.toLong()
            val timeToInstall = timeToInstallSec?.let { Time(it, TimeUnit.SECONDS) }
            val notifTitle = json["notif_title"] as String?
            val openImmediate = json["open_immediate"] as? Boolean ?: throw JsonDataException("Missing 'open_immediate' field")
            val existingVersion = json["existing_version"] as String?
            val lastUpdateTime = (json["last_update_time"] as Number?)?.toLong()
            return PendingInstall(messageId, packageName, timeToInstall, notifTitle, openImmediate, existingVersion, lastUpdateTime)
        }

        @ToJson
        fun toJson(pendingInstall: PendingInstall): Map<String, Any?> {
            val timeToInstall = pendingInstall.timeToInstall?.toSeconds()
            return mapOf(
                "message_id" to pendingInstall.messageId,
                "package_name" to pendingInstall.packageName,
                "time_to_install" to timeToInstall,
                "notif_title" to pendingInstall.notifTitle,
                "open_immediate" to pendingInstall.openImmediate,
                "existing_version" to pendingInstall.existingVersion,
                "last_update_time" to pendingInstall.lastUpdateTime,
            )
        }
    }
}

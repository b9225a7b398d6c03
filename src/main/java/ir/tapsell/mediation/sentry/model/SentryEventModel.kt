/*
 * Describes the shape of the event JSON that SentryContext.event fills and SentryClient's adapter
 * writes. Each class has a generated Moshi adapter, so the JSON keys are the Kotlin property names
 * as written, such as packageName, inApp and lineNumber. ContextModel groups the app, os, device
 * and user parts, extra holds the log item's free data, and exception holds the optional cause
 * chain.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonClass

/**
 * One Sentry event: the log item with the app, OS and device it came from.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any>,
    val exception: ExceptionModel?,
) {
    /**
     * level repeats the event's level, and os is "Android " followed by the OS version.
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?,
    )

    @JsonClass(generateAdapter = true)
    data class ModulesModel(val tapsellVersion: String)

    /**
     * user refers to the UserModel declared at the top level of SentryEventModel, not to a class
     * nested in ContextModel.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?,
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        @JsonClass(generateAdapter = true)
        data class OsModel(val name: String?, val version: String?, val versionCode: Int, val rooted: Boolean?)

        /**
         * memorySize and freeMemory come from ActivityManager.MemoryInfo and are in bytes.
         * screenDpi is the string form of screenDensity.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            val memorySize: Long?,
            val freeMemory: Long?,
            val lowMemory: Boolean?,
            val simulator: Boolean,
            val screenDensity: Int?,
            val screenDpi: String?,
            val screenResolution: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    data class UserModel(val consentStatus: String?, val advertisingId: String?, val androidId: String?)

    /**
     * values lists the cause chain with the innermost cause first, at most ten items, as
     * SentryContext.exception builds it.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(val values: List<Item>) {
        @JsonClass(generateAdapter = true)
        data class Item(val type: String?, val value: String?, val module: String?, val stacktrace: StackTraceModel) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(val frames: List<FrameModel>) {
                /**
                 * module holds the frame's class name. lineNumber comes from StackTraceElement, so
                 * it can be negative when the line is unknown or the method is native.
                 */
                @JsonClass(generateAdapter = true)
                data class FrameModel(
                    val filename: String?,
                    val module: String,
                    val inApp: Boolean,
                    val function: String,
                    val lineNumber: Int,
                )
            }
        }
    }
}

/*
 * sendLog is the single entry point. It has event() read the app, OS, device and user fields fresh
 * on each call, maps the log level, and turns a throwable's cause chain into exception items. It
 * then serializes the event and two header lines with the adapters that SentryClient holds, and
 * passes the three-line envelope to client.transport. client.transport must be set before the
 * first call, as SentryInitializer does. The returned Call has not run yet; the caller executes or
 * enqueues it.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelperHolder
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Builds a Sentry event from a log item, with what the device tells of the app, OS and device,
 * and wraps it in an envelope for the transport.
 */
class SentryContext internal constructor(
    private val client: SentryClient,
    private val context: Context,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
) {
    /**
     * TRACE and DEBUG both become "debug", and WTF becomes "fatal". The when is an expression
     * without else, so it must cover every LogLevel, and adding a level requires a new branch
     * here.
     */
    private fun levelName(level: LogLevel) = when (level) {
        LogLevel.TRACE, LogLevel.DEBUG -> "debug"
        LogLevel.INFO -> "info"
        LogLevel.WARN -> "warning"
        LogLevel.ERROR -> "error"
        LogLevel.WTF -> "fatal"
    }

    private fun exception(throwable: Throwable): ExceptionModel {
        // The sequence follows cause links until one is null. take(10) caps the chain, so a cyclic
        // cause chain cannot loop forever. reversed() puts the innermost cause first. For example,
        // an IOException caused by a SocketException gives [SocketException, IOException].
        val chain = generateSequence(throwable) { it.cause }.take(10).toList().reversed()
        // Each frame list is reversed as well. Java lists the innermost call first, so after
        // reversal the outermost call comes first. Frames whose class name starts with
        // ir.tapsell.mediation are marked inApp.
        return ExceptionModel(chain.map { error ->
            ExceptionModel.Item(
                type = error.javaClass.simpleName,
                value = error.message,
                module = error.javaClass.`package`?.name,
                stacktrace = StackTraceModel(error.stackTrace.reversed().map { frame ->
                    StackTraceModel.FrameModel(
                        filename = frame.fileName,
                        module = frame.className,
                        inApp = frame.className.startsWith("ir.tapsell.mediation"),
                        function = frame.methodName,
                        lineNumber = frame.lineNumber,
                    )
                })
            )
        })
    }

    private fun event(message: String?, level: LogLevel, data: Map<String, Any>, throwable: Throwable?): SentryEventModel {
        val packageName = context.packageName
        val versionName = applicationInfoHelper.getApplicationVersion()
        // If no ActivityManager is returned, the safe call skips the fill and MemoryInfo keeps its
        // field defaults: zero sizes and lowMemory false.
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memory)
        // The screen size is read once and written as x then y, so 1080 and 2340 give "1080x2340".
        val screen = deviceInfoHelper.getScreenSize()
        // The level name is computed once and used for both the event level and the level tag, so
        // the two always agree.
        val levelName = levelName(level)
        return SentryEventModel(
            platform = "java",
            level = levelName,
            release = "$packageName@$versionName",
            tags = SentryEventModel.TagsModel(
                brand = deviceInfoHelper.getDeviceBrand(),
                packageName = packageName,
                engine = platform().name,
                targetSdkVersion = applicationInfoHelper.getApplicationTargetSDKVersion(),
                minSdkVersion = applicationInfoHelper.getApplicationMinSDKVersion(),
                level = levelName,
                os = "Android ${deviceInfoHelper.getOSVersion()}",
            ),
            message = message,
            modules = SentryEventModel.ModulesModel(tapsellVersion = "unknown"),
            contexts = ContextModel(
                app = ContextModel.AppModel(
                    name = applicationInfoHelper.label(),
                    packageName = packageName,
                    versionName = versionName,
                    versionCode = applicationInfoHelper.getApplicationVersionCode(),
                    minSdk = applicationInfoHelper.getApplicationMinSDKVersion(),
                    targetSdk = applicationInfoHelper.getApplicationTargetSDKVersion(),
                ),
                os = ContextModel.OsModel(
                    name = "Android",
                    version = deviceInfoHelper.getOSVersion(),
                    versionCode = deviceInfoHelper.getOSVersionCode(),
                    rooted = deviceInfoHelper.isRooted(),
                ),
                device = ContextModel.DeviceModel(
                    brand = deviceInfoHelper.getDeviceBrand(),
                    model = deviceInfoHelper.getDeviceModel(),
                    family = deviceInfoHelper.getDeviceProductName(),
                    architecture = deviceInfoHelper.getProcessorArchitecture(),
                    manufacturer = deviceInfoHelper.getDeviceManufacturer(),
                    orientation = deviceInfoHelper.getScreenOrientation(),
                    memorySize = memory.totalMem,
                    freeMemory = memory.availMem,
                    lowMemory = memory.lowMemory,
                    simulator = false,
                    screenDensity = deviceInfoHelper.getScreenDensity(),
                    screenDpi = deviceInfoHelper.getScreenDensity()?.toString(),
                    screenResolution = "${screen.x}x${screen.y}",
                ),
                user = SentryEventModel.UserModel(
                    consentStatus = PrivacySettingsProvider.userConsentStatus.name,
                    advertisingId = GoogleServicesHelperHolder.get().advertisingInfo?.id,
                    androidId = deviceIdHelper.getAndroidId(),
                ),
            ),
            extra = data,
            exception = throwable?.let { exception(it) },
        )
    }

    fun sendLog(message: String?, level: LogLevel, data: Map<String, Any>, throwable: Throwable?): Call<*> {
        // These casts are unchecked because of generic erasure. If an adapter was built for
        // another model, the failure appears inside toJson, not at the cast.
        @Suppress("UNCHECKED_CAST")
        val eventJson = (client.eventAdapter as com.squareup.moshi.JsonAdapter<SentryEventModel>)
            .toJson(event(message, level, data, throwable))
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // UTC time zone makes the literal Z in the pattern correct, and the format keeps
        // millisecond precision.
        val sentAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        // The event id is a random UUID with its hyphens removed, which leaves 32 hex characters.
        @Suppress("UNCHECKED_CAST")
        val header1 = (client.header1Adapter as com.squareup.moshi.JsonAdapter<Header1Model>)
            .toJson(Header1Model(UUID.randomUUID().toString().replace("-", ""), sentAt))
        // The length is the UTF-8 byte count of the event JSON, not its character count. For
        // example, a message with one two-byte character adds 2 to the length, not 1. The length
        // must match the payload line exactly.
        @Suppress("UNCHECKED_CAST")
        val header2 = (client.header2Adapter as com.squareup.moshi.JsonAdapter<Header2Model>)
            .toJson(Header2Model("event", eventJson.toByteArray().size, "application/json"))
        // Moshi writes compact JSON and escapes newlines inside strings. Each part is therefore
        // one line, and the newlines cleanly separate the envelope header, the item header and the
        // payload.
        val envelope = "$header1\n$header2\n$eventJson\n"
        return client.transport.send(envelope.toRequestBody("application/x-sentry-envelope".toMediaType()))
    }
}

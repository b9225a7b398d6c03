package ir.tapsell.mediation.report

import android.os.SystemClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.debounce
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.network.NetworkCourier
import ir.tapsell.mediation.time.DeviceTimeProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the reports that are not sent yet and schedules the poster task, which sends them in
 * chunks.
 */
class ReportManager internal constructor(
    internal val timeProvider: DeviceTimeProvider,
    val config: CoreConfig,
    val taskScheduler: TaskScheduler,
    internal val networkCourier: NetworkCourier,
    moshi: TapsellMoshi,
) {
    val reports: MutableList<Report> = CopyOnWriteArrayList()
    val jsonAdapter = lazy(ReportListAdapterProvider(moshi))
    internal val deviceInfoProvider = DeviceInfoProvider(timeProvider)

    /**
     * The reports of a burst, such as a fill and the show that follows it, are posted together,
     * once a second has passed without a new one.
     */
    private val newReports = PublishRelay<Boolean>().also {
        it.debounce(seconds(1)).justDo(ScheduleReportTaskLambda(this))
    }

    fun addReport(report: Report) {
        reports.add(report)
        newReports.accept(true)
    }

    /**
     * The device's clock settings that go with each batch of reports.
     */
    internal class DeviceInfoProvider(private val timeProvider: DeviceTimeProvider) {
        val deviceTimeInfo: DeviceTimeState
            get() {
                val info = timeProvider.getDeviceTimeInfo()
                val deviceTime = System.currentTimeMillis()
                return DeviceTimeState(
                    deviceTime - SystemClock.elapsedRealtime(),
                    deviceTime,
                    info.timezone,
                    info.autoTimezone,
                    info.autoTime,
                )
            }
    }

    internal class DeviceTimeState(
        val bootTime: Long,
        val deviceTime: Long,
        val timeZone: String,
        val autoTimeZone: Boolean,
        val autoTime: Boolean,
    )
}

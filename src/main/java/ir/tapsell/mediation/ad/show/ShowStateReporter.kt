/*
 * Every event builds an Impression report of the matching kind and adds it to the ReportManager.
 * Each report carries the same fill fields: request, waterfall, zone, connection type, network,
 * sub-network and request latency. It also carries this object's config id and a device time read
 * for that event. A close or reward is passed on only when the wrapped listener implements the
 * matching interface; otherwise it is reported and goes no further.
 */
package ir.tapsell.mediation.ad.show

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * Stands between an ad network and the game's listener while an ad is shown: each event is
 * reported as an Impression report, then passed on.
 */
internal class ShowStateReporter(
    private val reporter: ReportManager,
    private val fill: AdFillInfo,
    private val listener: AdapterAdStateListener,
) : AdapterAdStateListener.Rewarded, AdapterAdStateListener.Interstitial, AdapterAdStateListener.AppOpen,
    AdapterAdStateListener.Banner, AdapterAdStateListener.Native {

    /**
     * Read once when this object is built, so every report it adds carries the same config id.
     */
    private val configId = reporter.config.configId

    /**
     * A function rather than a stored value, so each report gets the device time of its own event.
     */
    private fun deviceTimeInfo() = reporter.timeProvider.getDeviceTimeInfo()

    override fun onAdImpression() {
        fill.run {
            reporter.addReport(Report.Impression.Initial(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo()))
        }
        listener.onAdImpression()
    }

    override fun onAdClicked() {
        fill.run {
            reporter.addReport(Report.Impression.Clicked(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo()))
        }
        listener.onAdClicked()
    }

    override fun onAdFailed(message: String) {
        fill.run {
            // The failure message goes both into the report and to the listener.
            reporter.addReport(Report.Impression.Failed(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo(), message))
        }
        listener.onAdFailed(message)
    }

    /**
     * A Banner or Native listener has no onAdClosed, so for those the close ends after the report.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        fill.run {
            reporter.addReport(Report.Impression.Closed(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo(), completionState))
        }
        (listener as? AdapterAdStateListener.ClosableAdStateListener)?.onAdClosed(completionState)
    }

    override fun onRewarded() {
        fill.run {
            reporter.addReport(Report.Impression.Rewarded(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo()))
        }
        (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
    }
}

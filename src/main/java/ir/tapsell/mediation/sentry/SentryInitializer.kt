package ir.tapsell.mediation.sentry

import android.content.Context
import ir.tapsell.mediation.core.apiBaseUrl
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.sentry.internal.SentryClient
import ir.tapsell.mediation.sentry.internal.SentryContext
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentrySettings
import ir.tapsell.mediation.sentry.internal.SentryTransport

/**
 * Registers the Sentry log handler on the logger, as the config allows, and reads the config
 * again on each update.
 */
class SentryInitializer : TapsellComponentInitializer() {
    override fun preInitialize(context: Context) {
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return
        val config = core.tapsellConfig()
        val moshi = core.tapsellStorage().moshi
        val serviceGenerator = ServiceGenerator(moshi)
        val client = SentryClient(moshi, serviceGenerator)
        // The transport is built for each send, on the base URL that the config gives then.
        client.transport = object : SentryTransport {
            override fun send(envelope: okhttp3.RequestBody) =
                serviceGenerator.createService(config.apiBaseUrl, SentryTransport::class.java).send(envelope)
        }
        val sentryContext = SentryContext(client, context, core.applicationInfoHelper(), DeviceInfoHelper(context), DeviceIdHelper(context))
        val handler = SentryLogHandler(sentryContext, SentrySettings(config))
        handler.refresh()
        config.onConfigUpdate { handler.refresh() }
    }
}

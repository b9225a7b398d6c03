package ir.tapsell.mediation.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

/**
 * The mediator's sealed types, each read and written by its "type" field: waterfalls and ad
 * options by ad type, reports by report kind.
 */
internal val MediatorMoshiConfig: Moshi.Builder.() -> Unit = {
    add(
        RuntimeJsonAdapterFactory.of(WaterfallResponse::class.java, "type")
            .registerSubtype(WaterfallResponse.Rewarded::class.java, AdType.REWARDED.name)
            .registerSubtype(WaterfallResponse.Interstitial::class.java, AdType.INTERSTITIAL.name)
            .registerSubtype(WaterfallResponse.Banner::class.java, AdType.BANNER.name)
            .registerSubtype(WaterfallResponse.Native::class.java, AdType.NATIVE.name)
            .registerSubtype(WaterfallResponse.PreRoll::class.java, AdType.PRE_ROLL.name)
            .registerSubtype(WaterfallResponse.AppOpen::class.java, AdType.APP_OPEN.name)
    )
    add(
        RuntimeJsonAdapterFactory.of(AdOptions::class.java, "type")
            .registerSubtype(AdOptions.Rewarded, AdType.REWARDED.name)
            .registerSubtype(AdOptions.Interstitial, AdType.INTERSTITIAL.name)
            .registerSubtype(AdOptions.Banner, AdType.BANNER.name)
            .registerSubtype(AdOptions.Native::class.java, AdType.NATIVE.name)
            .registerSubtype(AdOptions.PreRoll, AdType.PRE_ROLL.name)
            .registerSubtype(AdOptions.AppOpen, AdType.APP_OPEN.name)
    )
    add(
        RuntimeJsonAdapterFactory.of(Report::class.java, "type")
            .registerSubtype(Report.Fill::class.java, "FILL")
            .registerSubtype(Report.Refill::class.java, "REFILL")
            .registerSubtype(Report.Revenue::class.java, "REVENUE")
            .registerSubtype(Report.Impression.Initial::class.java, "IMPRESSION")
            .registerSubtype(Report.Impression.Verified::class.java, "VERIFIED_IMPRESSION")
            .registerSubtype(Report.Impression.Clicked::class.java, "CLICK")
            .registerSubtype(Report.Impression.Rewarded::class.java, "REWARD")
            .registerSubtype(Report.Impression.Closed::class.java, "CLOSE")
            .registerSubtype(Report.Impression.Failed::class.java, "SHOW_FAILURE")
    )
}

/*
 * Declares the mediator's dependency component as accessors plus one injection method, on top of
 * the core's TapsellModuleComponent contract.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.ad.request.RequestDebouncer
import ir.tapsell.mediation.ad.show.ShowCourier
import ir.tapsell.mediation.ad.waterfall.WaterfallProvider
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.gdpr.UserConsentCourier
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.unity.UnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

/**
 * The mediator's parts, registered in TapsellInternals once the SDK starts.
 */
abstract class MediatorComponent : TapsellModuleComponent {
    /**
     * This accessor hands out the debouncer that wraps the request controller, so requests are
     * debounced before they reach it.
     */
    abstract fun requestCourier(): RequestDebouncer
    abstract fun showCourier(): ShowCourier
    abstract fun userConsentCourier(): UserConsentCourier
    abstract fun reportManager(): ReportManager
    abstract fun waterfallProvider(): WaterfallProvider
    internal abstract fun unityCommunicator(): UnityCommunicator
    internal abstract fun unityGateway(): UnityGateway
    /**
     * inject assigns fields on a task object that it does not create.
     */
    internal abstract fun inject(task: AdNetworksConfigRequestTask)
}

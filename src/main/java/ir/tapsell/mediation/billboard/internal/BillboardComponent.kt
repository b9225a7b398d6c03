package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.ClickHandler
import ir.tapsell.mediation.billboard.ad.element.ElementBuilder
import ir.tapsell.mediation.billboard.ad.event.EventRecorder
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.core.apiBaseUrl
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.NetworkServiceHolder
import ir.tapsell.mediation.core.network.NetworkServiceImpl
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The billboard module's component, registered in TapsellInternals.
 */
internal interface BillboardComponent : TapsellModuleComponent

/**
 * Builds the billboard's parts once: the SDK's Moshi gets the billboard's JSON setup before any
 * service or stored list is made from it.
 */
internal class BillboardComponentImpl(
    val core: CoreComponent,
    val mediator: MediatorComponent,
) : BillboardComponent {
    /**
     * The app's id at the billboard server, from the network's config (its appId, else its key).
     */
    var appId: String = ""

    val moshi: TapsellMoshi = core.tapsellStorage().moshi.also { it.enhance(PolymorphicAdapterConfig) }
    val config = EventConfigReader(core.tapsellStorage(), moshi)
    val api: BillboardApi =
        ServiceGenerator(moshi).createService(core.tapsellConfig().apiBaseUrl, BillboardApi::class.java)
    val networkCourier = EventApi(
        api,
        (NetworkServiceHolder.instance ?: NetworkServiceImpl().also { NetworkServiceHolder.instance = it }).client
    )
    private val store = BillboardStore()
    val pageRegistry = PageRegistry()
    private val fullScreenAdCallbacks = FullScreenAdCallbacks(store)
    private val elementConfig = ElementConfig()
    val callbackReporter = CallbackReporter(core.taskScheduler(), networkCourier, config, core.tapsellStorage())
    val eventRecorder = EventRecorder(
        core.taskScheduler(), networkCourier, config, EventStorageHelper(), pageRegistry,
        moshi, core.tapsellStorage()
    )
    val adFactoryParams = AdFactoryParams(core.context(), store, ElementBuilder(), pageRegistry)
    val dependencies = BillboardDependencies(
        AdLoader(api, { appId }, adFactoryParams), pageRegistry, store, AdEventCallbacks(this)
    )
    val lifecycle = AdLifecycleRegistrar(store)
    val requester = BillboardAdRequester(dependencies.adLoader)
    val adManager = BillboardAdManager(this)
    val unityCommunicator = BillboardUnityCommunicator(mediator.unityGateway(), moshi)

    fun store(): BillboardStore = store

    fun fullScreenAdCallbacks(): FullScreenAdCallbacks = fullScreenAdCallbacks

    fun elementConfig(): ElementConfig = elementConfig

    /**
     * The page and element event hub; elements and the trigger scheduler share this instance.
     */
    fun showHandler(): ShowHandler =
        ConfigHolderInstance.instance ?: ShowHandler().also { ConfigHolderInstance.instance = it }
}

/**
 * The component of the running SDK, for the Unity entry points.
 */
internal object BillboardProvider {
    fun provide(): BillboardProviders? = ComponentStore.component?.let {
        BillboardProviders(it.core.context(), it.store(), it.pageRegistry, ClickHandlerFactory.create())
    }
}

internal class BillboardProviders(
    val context: Context,
    val store: BillboardStore,
    val pageRegistry: PageRegistry,
    val element: ClickHandler,
)

internal object ComponentStore {
    var component: BillboardComponentImpl? = null
}

/*
 * Builds the SDK core's parts once, in field order, and hands each out through a getter that
 * always returns the same instance. Parts that need others take them as constructor arguments, so
 * the field order is the order the dependency graph needs: the Moshi wrapper comes first, and the
 * post office, courier and lifecycle notifier come last. Moshi, storage and the lifecycle are
 * shared by several parts.
 */
package ir.dorravo.internal.init

import android.app.Application
import android.content.Context
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.network2.EntryServiceProvider
import ir.dorravo.sdk.postoffice.PostOffice
import ir.dorravo.utils.common.ApplicationInfoHelper

/**
 * The SDK core's parts, each made once. The message types are registered with Moshi before any
 * part that writes messages is made.
 */
class CoreComponent internal constructor(private val context: Context) {
    private val metrixMoshi = MetrixMoshi()
    /**
     * The registry is built on the same MetrixMoshi that storage, config, the entry service and
     * the message store receive below.
     */
    private val messageRegistry = MessageRegistry(metrixMoshi).also { it.register() }
    private val coreLifecycle = CoreLifecycle()
    private val metrixStorage = MetrixStorage(context, metrixMoshi)
    private val taskScheduler = TaskScheduler(context)
    private val entryServiceProvider = EntryServiceProvider(metrixMoshi)
    /**
     * Config needs the scheduler, entry service, Moshi and storage, so all four are declared above
     * it.
     */
    private val metrixConfig = MetrixConfig(taskScheduler, entryServiceProvider, metrixMoshi, metrixStorage)
    private val userIdProvider = UserIdProvider(metrixStorage, coreLifecycle)
    private val stampRegistry = StampRegistry()
    private val engineRegistry = EngineRegistry()
    /**
     * The message store is made here and held only by the post office; no getter exposes it.
     */
    private val postOffice = PostOffice(
        MessageStore(metrixConfig, metrixMoshi, context), stampRegistry, engineRegistry, userIdProvider, entryServiceProvider
    )
    private val messageCourier = MessageCourier(postOffice)
    private val applicationInfoHelper = ApplicationInfoHelper(context)
    /**
     * The cast needs the given context to be the Application; any other Context throws
     * ClassCastException while the core is built.
     */
    private val lifecycleNotifier = AppLifecycleNotifier(context as Application)

    fun context(): Context = context
    fun coreLifecycle(): CoreLifecycle = coreLifecycle
    fun metrixMoshi(): MetrixMoshi = metrixMoshi
    fun metrixStorage(): MetrixStorage = metrixStorage
    fun taskScheduler(): TaskScheduler = taskScheduler
    fun userIdProvider(): UserIdProvider = userIdProvider
    fun lifecycleNotifier(): AppLifecycleNotifier = lifecycleNotifier
    fun applicationInfoHelper(): ApplicationInfoHelper = applicationInfoHelper
    internal fun messageRegistry(): MessageRegistry = messageRegistry
    internal fun messageCourier(): MessageCourier = messageCourier
    internal fun metrixConfig(): MetrixConfig = metrixConfig
    internal fun postOffice(): PostOffice = postOffice
    internal fun stampRegistry(): StampRegistry = stampRegistry
    internal fun engineRegistry(): EngineRegistry = engineRegistry
}

/*
 * Process-wide registry of module components, indexed both by class and by name, plus the list of
 * known component descriptors and the mediation application id. registerComponent fills both maps,
 * and the getters read them back with a cast to the caller's type.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

object TapsellInternals {
    private val componentsMap = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    private val componentsByNameMap = mutableMapOf<String, TapsellModuleComponent>()
    /**
     * Each descriptor pairs a name constant with a fully qualified class name; all but Core also
     * list other entries' names, and each of those lists includes Core.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(CORE, "ir.tapsell.mediation.core.CoreInitializer"),
        ComponentDescriptor(SENTRY, "ir.tapsell.mediation.sentry.SentryInitializer", listOf(CORE)),
        ComponentDescriptor(CLOCK, "ir.tapsell.mediation.clock.ClockInitializer", listOf(CORE)),
        ComponentDescriptor(SESSION, "ir.tapsell.mediation.session.SessionInitializer", listOf(CORE, SENTRY)),
        ComponentDescriptor(MEDIATOR, "ir.tapsell.mediation.MediatorInitializer", listOf(CORE, SENTRY)),
    )
    internal val components: Map<Class<out TapsellModuleComponent>, TapsellModuleComponent>
        get() = componentsMap

    internal val componentsByName: Map<String, TapsellModuleComponent>
        get() = componentsByNameMap

    /**
     * Returns the component or null
     */
    fun <T : TapsellModuleComponent> getComponent(componentClass: Class<T>): T? {
        // The cast to an erased T is unchecked, so null means only that nothing is registered; a
        // wrong type fails later at the caller.
        return componentsMap[componentClass] as? T
    }

    /**
     * Returns the component by name or null
     */
    fun <T : TapsellModuleComponent> getComponentByName(componentName: String): T? {
        return componentsByNameMap[componentName] as? T
    }

    fun registerComponent(name: String, componentClass: Class<out TapsellModuleComponent>, component: TapsellModuleComponent) {
        // An existing entry under the same class or name is replaced.
        componentsMap[componentClass] = component
        componentsByNameMap[name] = component
    }

    fun registerPlatform(name: String) = setPlatform(name)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String

    /**
     * The core..
     */
    const val CORE = "Core"

    /**
     * The sentry
     */
    const val SENTRY = "Sentry"

    /**
     * The clock sdk
     */
    const val CLOCK = "Clock"

    /**
     * The session
     */
    const val SESSION = "Session"

    /**
     * The mediator component
     */
    const val MEDIATOR = "Mediator"
}

package ir.dorravo.internal

object MetrixInternals {
    private val components = mutableMapOf<Class<*>, Any>()
    private val componentsByName = mutableMapOf<String, Any>()

    /**
     * The application id, read from the manifest's meta-data by the core initializer.
     */
    lateinit var appId: String

    /**
     * Returns the component or null
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(componentClass: Class<T>): T? = components[componentClass] as T?

    fun registerComponent(name: String, componentClass: Class<*>, component: Any) {
        components[componentClass] = component
        componentsByName[name] = component
    }
}

package ir.dorravo.engine

/**
 * The engine that hosts the app; its flavor is the parcels' platform.
 */
enum class EngineFlavor(val flavor: String) {
    ANDROID("android"),
    UNITY("unity"),
}

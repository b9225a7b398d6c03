/*
 * Names a component, its initializer class by fully qualified name, and the components that must
 * be loaded before it.
 */
package ir.tapsell.mediation.core.internal.init

class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList()
)

/*
 * Thrown when a named SDK component has not been registered yet.
 */
package ir.dorravo.internal.init

import ir.dorravo.internal.MetrixException

class ComponentNotAvailableException(componentName: String) :
    MetrixException("Metrix component $componentName is not available")

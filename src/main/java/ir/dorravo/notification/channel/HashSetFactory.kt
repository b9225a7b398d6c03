/*
 * Supplies a new empty HashSet each time it is invoked as a function.
 */
package ir.dorravo.notification.channel

internal object HashSetFactory : () -> HashSet<Any?> {
    override operator fun invoke(): HashSet<Any?> = HashSet()
}

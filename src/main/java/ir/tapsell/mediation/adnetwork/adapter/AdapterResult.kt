/*
 * Result of an adapter lookup: found, network not registered, or type missing.
 */
package ir.tapsell.mediation.adnetwork.adapter

sealed class AdapterResult

class AdapterFound(@JvmField val adapter: Adapter) : AdapterResult()

object NetworkNotInitialized : AdapterResult()

object AdapterNotFound : AdapterResult()

/*
 * Implements LegacyComponent; it declares no members of its own.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal class LegacyComponentImpl : LegacyComponent

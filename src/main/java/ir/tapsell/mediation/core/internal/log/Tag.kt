package ir.tapsell.mediation.core.internal.log

/**
 * A log tag; Java sees it as its String value.
 */
@JvmInline
value class Tag(val value: String)

package ir.tapsell.mediation.core.internal.init

import android.content.Context

/**
 * A module's initializer: every module's preInitialize runs before any postInitialize.
 */
abstract class TapsellComponentInitializer {
    open fun preInitialize(context: Context) {}
    open fun postInitialize(context: Context) {}
}

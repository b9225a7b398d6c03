/*
 * Process-wide slots for the app component and the application context. Each one is null until
 * code assigns it.
 */
package ir.tapsell.mediation.core.di

import android.content.Context

class AppComponent(val context: Context)

object AppComponentHolder {
    var instance: AppComponent? = null
}

object AppContextHolder {
    var instance: Context? = null
}

typealias ContextHolder = AppContextHolder

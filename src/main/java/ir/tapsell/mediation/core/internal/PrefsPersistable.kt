/*
 * Lets TapsellStorage have each collection write its state into one shared batch editor.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

interface PrefsPersistable {
    fun persist(it: SharedPreferences.Editor)
}

/*
 * Lazily builds one ActionContext2 from the shared Moshi wrapper and the Android context, then
 * hands that same instance to every later caller.
 */
package ir.dorravo.notification.actions

import ir.dorravo.notification.actionsupport.ActionContext2
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

internal object ActionContextFactory_Provider : Provider<ActionContext2> {
    private var instance: ActionContext2? = null
    override fun get(): ActionContext2 {
        // Built on the first get() only; every later call returns the stored instance.
        if (instance == null) {
            instance = ActionContext2(MetrixMoshi_Provider.get(), Context_Provider.get())
        }
        return instance!!
    }
}

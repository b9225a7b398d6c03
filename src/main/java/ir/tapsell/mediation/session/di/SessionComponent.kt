/*
 * Injection point registered under the session key; it fills SessionEndDetectorTask's provider and
 * app state.
 */
package ir.tapsell.mediation.session.di

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

internal interface SessionComponent : TapsellModuleComponent {
    fun inject(task: SessionEndDetectorTask)
}

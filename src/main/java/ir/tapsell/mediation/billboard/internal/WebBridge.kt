package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.concurrent.Executor

/**
 * A JavaScript bridge, added to a web view under its name.
 */
interface NamedJsInterface {
    fun getName(): String
}

/**
 * The web element that the page's script reports to.
 */
internal class AdShowHandler(val tracker: BillboardElement, val context: Context)

internal object ExecutorProvider : () -> Executor {
    override fun invoke(): Executor = Executor { cpuExecutor { it.run() } }
}

internal object ShowSuccessTask : () -> Unit {
    override fun invoke() = Tlog.debug(LogTags.billboard, LogTags.webviewTag, "Web content was shown")
}

/**
 * The page's script could not show its content: the web element fails.
 */
internal class ShowFailureTask(private val jsInterface: BillboardJsInterface, private val error: String) : () -> Unit {
    override fun invoke() = jsInterface.tracker.tracker.showFailed(TapsellException("Web content failed: $error"))
}

/**
 * A click in the page's script opens its link as the web element's click.
 */
internal class ClickTask(
    private val jsInterface: BillboardJsInterface,
    private val popupLink: String,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        val handler = jsInterface.tracker
        jsInterface.clickHandler.handle(handler.context, handler.tracker.elementId, elementId, OnClick.External(popupLink))
    }
}

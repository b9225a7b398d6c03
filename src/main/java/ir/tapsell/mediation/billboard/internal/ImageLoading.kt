package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.ImageView
import kotlinx.coroutines.CancellationException

/**
 * Loads an image url into a view and reports a failed load.
 */
interface ImageLoaderStrategy {
    fun load(into: ImageView, data: String, options: ImageLoadOptions, error: ImageLoadErrorCallback)
    fun cancel(data: String)
}

class ImageLoadOptions(val url: String)

fun interface ImageLoadErrorCallback {
    fun invoke(error: Throwable)
}

/**
 * Runs when the load's job ends; a job that ended with an error reports it. A cancelled job is no
 * failure: coil cancels a load into a view not yet attached and starts it again on attach.
 */
class ImageLoadCompletionHandler(
    private val options: ImageLoadOptions,
    private val error: ImageLoadErrorCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cause?.takeIf { it !is CancellationException }?.let { error.invoke(it) }
    }
}

internal object ImageLoaders {
    private var coil: CoilImageLoader? = null

    fun coil(context: Context): CoilImageLoader =
        coil ?: CoilImageLoader(context.applicationContext).also { coil = it }
}

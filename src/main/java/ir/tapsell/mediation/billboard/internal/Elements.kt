/*
 * Turns element models into Android views. Each class passes its model's common fields to
 * ViewElement and builds its own view in createView. The page renderer creates each view, adds it
 * invisible to the layout, and only then calls prepare, so work that needs an attached view, like
 * the image load, belongs in prepare. Progress elements keep the animators made in createView to
 * start and cancel later, and the web element tears its WebView down on destroy.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * The model stays public so NativePage can read the url of an image found by tag.
 */
internal class ImageElement(elementId: String, val model: ElementModel.Image) : ViewElement(
    ElementType.Image, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    override fun createView(context: Context): View = ImageView(context).apply {
        // CROP centers and cuts the overflow and FILL stretches both axes; FIT and any other value
        // center the whole image inside.
        scaleType = when (model.contentScale) {
            ContentScale.CROP -> ImageView.ScaleType.CENTER_CROP
            ContentScale.FILL -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.FIT_CENTER
        }
        // A shape gets a background of color 0, which is transparent in Android's ARGB ints, and
        // the image is clipped to that background's outline.
        model.shape?.let {
            background = shaped(context, 0, it)
            clipToOutline = true
        }
    }

    /**
     * The image loads once its view is in the page, so a failed load can hide the view.
     */
    override fun prepare() {
        // Without an ImageView, for example when no view was made, nothing loads.
        val image = view as? ImageView ?: return
        // One loader built on the application context is kept in ImageLoaders and shared; a load
        // error is wrapped with its message and reported through showFailed.
        ImageLoaders.coil(image.context).load(image, model.url, ImageLoadOptions(model.url)) {
            showFailed(TapsellException("Image could not be loaded: ${it.message}"))
        }
    }
}

internal class ButtonElement(elementId: String, val model: ElementModel.Button) : ViewElement(
    ElementType.Button, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    override fun createView(context: Context): View = TextView(context).apply {
        text = model.text
        model.txtColor?.let { setTextColor(it.color) }
        // A missing background color becomes 0, and the shape, if any, is still passed on.
        background = shaped(context, model.bgColor?.color ?: 0, model.shape)
        // START and END keep the text vertically centered, while CENTER centers it both ways.
        gravity = when (model.txtAlignment) {
            TextAlignment.START -> Gravity.START or Gravity.CENTER_VERTICAL
            TextAlignment.CENTER -> Gravity.CENTER
            TextAlignment.END -> Gravity.END or Gravity.CENTER_VERTICAL
        }
        (model.txtSize as? DimensionSize.Exact)?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.amount.toFloat()) }
        // Max lines keeps the TextView default when the model gives none, just as the text size
        // does for any size that is not exact.
        model.txtMaxLines?.let { maxLines = it }
        // A null ellipsize means no truncation mark, so text past maxLines is cut plainly.
        ellipsize = when (model.txtEllipsize) {
            TextEllipsize.START -> TextUtils.TruncateAt.START
            TextEllipsize.MIDDLE -> TextUtils.TruncateAt.MIDDLE
            TextEllipsize.END -> TextUtils.TruncateAt.END
            TextEllipsize.MARQUEE -> TextUtils.TruncateAt.MARQUEE
            null -> null
        }
        // true drops the extra top and bottom font padding, and null keeps the default.
        model.removeFontPadding?.let { includeFontPadding = !it }
        // An empty font name keeps the default typeface; otherwise the family is created by name
        // in normal style.
        if (model.txtFontName.isNotEmpty()) typeface = Typeface.create(model.txtFontName, Typeface.NORMAL)
    }
}

/**
 * An icon, shown by its name.
 */
internal class IconElement(elementId: String, private val model: ElementModel.Icon) : ViewElement(
    ElementType.Icon, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    override fun createView(context: Context): View = TextView(context).apply {
        text = model.name
        gravity = Gravity.CENTER
        model.colorJsonized?.let { setTextColor(it.color) }
        background = shaped(context, model.bgColorJsonized?.color ?: 0, model.shape)
    }
}

internal class RectangleElement(elementId: String, private val model: ElementModel.Rectangle) : ViewElement(
    ElementType.Rectangle, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    /**
     * The view's only content is its shaped background, filled with backgroundColor or 0.
     */
    override fun createView(context: Context): View = View(context).apply {
        background = shaped(context, model.backgroundColor?.color ?: 0, model.shape)
    }
}

internal class ProgressElement(elementId: String, private val model: ElementModel.Progress) : ViewElement(
    ElementType.Progress, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    /**
     * Set in createView, so before a view exists, appearWith and onDestroy act on an empty list.
     */
    private var animators: List<android.animation.ValueAnimator> = emptyList()

    override fun createView(context: Context): View = ImageView(context).apply {
        // Both drawables list the progress animator first and the sweep animator second.
        if (model.horizontal) {
            val drawable = LinearProgressDrawable()
            model.progressColor?.let { drawable.foregroundColor = it.color }
            model.trackColor?.let { drawable.backgroundColor = it.color }
            animators = listOf(drawable.progressAnimator.animator, drawable.sweepAnimator.animator)
            setImageDrawable(drawable)
        } else {
            val drawable = CircularProgressDrawable()
            model.progressColor?.let { drawable.primaryColor = it.color }
            model.trackColor?.let { drawable.secondaryColor = it.color }
            drawable.filled = model.fill == true
            animators = listOf(drawable.progressAnimator.animator, drawable.sweepAnimator.animator)
            setImageDrawable(drawable)
        }
        // Index 1 is the sweep animator in both branches, so only the sweep repeats for
        // indeterminate progress, while the progress animator still runs once.
        if (model.indeterminate) animators[1].repeatCount = android.animation.ValueAnimator.INFINITE
    }

    override fun appearWith(context: Context, callback: AppearCallback) {
        animators.forEach { it.start() }
        super.appearWith(context, callback)
    }

    /**
     * Cancelling stops the updates that would otherwise keep invalidating the drawable after
     * teardown.
     */
    override fun onDestroy() {
        animators.forEach { it.cancel() }
        super.onDestroy()
    }
}

/**
 * A web page, from its url or its content; its script talks back through BillboardJSInterface.
 */
internal class WebviewElement(elementId: String, private val model: ElementModel.Webview) : ViewElement(
    ElementType.Webview, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    override fun createView(context: Context): View = WebView(context).apply {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        // The bridge gets the click handler and a show handler for this element, and page script
        // sees it under the bridge's own name.
        val bridge = BillboardJsInterface(clickHandler, AdShowHandler(this@WebviewElement, context))
        addJavascriptInterface(bridge, bridge.getName())
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Logging is handed to cpuExecutor, and returning true tells the WebView the
                // message was handled.
                cpuExecutor(ConsoleMessageLogger(consoleMessage))
                return true
            }
        }
        when (model.contentType) {
            ElementModel.Webview.ContentType.URL -> loadUrl(model.loadUrl)
            // HTML content uses loadUrl as its base url, so relative links resolve against it; no
            // history url is given.
            ElementModel.Webview.ContentType.HTML -> loadDataWithBaseURL(model.loadUrl, model.loadContent, "text/html", "utf-8", null)
        }
    }

    /**
     * Only a WebView is destroyed, and that happens before the base teardown.
     */
    override fun onDestroy() {
        (view as? WebView)?.destroy()
        super.onDestroy()
    }
}

/*
 * Describes each kind of element a billboard page can contain, as data read from JSON. Every kind
 * carries the tag, size, position, visibility, appear and hide triggers, mandatory flag and click
 * action declared abstract here, and adds the fields its own view needs. VideoElement, for
 * example, passes a Video's common fields to ViewElement and reads its url, shutter color and
 * media size. Each subclass has a Moshi adapter, and constructor defaults fill in keys the JSON
 * leaves out.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale
import ir.tapsell.mediation.billboard.internal.TextAlignment
import ir.tapsell.mediation.billboard.internal.TextEllipsize

/**
 * One element of a page description, read by its "type" label (PolymorphicAdapterConfig).
 */
sealed class ElementModel {
  /**
   * Becomes the element's tag. Position sides name such a tag to anchor to, and a video's
   * PlayerHost is built with it.
   */
  abstract val tag: String
  abstract val size: Size
  abstract val position: Position
  abstract val visibility: Visibility
  /**
   * The trigger that shows the element; hideTime may be null.
   */
  abstract val appearTime: TriggerTime
  abstract val hideTime: TriggerTime?
  abstract val mandatory: Boolean
  abstract val onClick: OnClick

  /**
   * Both loadUrl and loadContent are non-null with no default, so both keys must be present even
   * though contentType picks only one of them.
   */
  @JsonClass(generateAdapter = true)
  data class Webview(
    override val tag: String,
    override val size: Size,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val loadUrl: String,
    val loadContent: String,
    val contentType: ContentType,
  ) : ElementModel() {
    /**
     * Which of loadUrl and loadContent the web view loads.
     */
    enum class ContentType { URL, HTML }
  }

  /**
   * Among the image's own fields only url has no default; placeholder, shape and contentScale may
   * be left out.
   */
  @JsonClass(generateAdapter = true)
  data class Image(
    override val tag: String,
    override val size: Size,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val url: String,
    val placeholder: Placeholder? = null,
    val shape: Shape? = null,
    val contentScale: ContentScale? = null,
  ) : ElementModel()

  /**
   * Size, position and every button-specific field have defaults, so the JSON can leave out all of
   * them.
   */
  @JsonClass(generateAdapter = true)
  data class Button(
    override val tag: String,
    override val size: Size = Size(),
    override val position: Position = Position(),
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val text: String = "",
    val bgColor: Color.Jsonized? = null,
    val txtColor: Color.Jsonized? = null,
    val txtFontName: String = "",
    val txtAlignment: TextAlignment = TextAlignment.CENTER,
    val txtSize: DimensionSize? = null,
    val txtMaxLines: Int? = null,
    val txtEllipsize: TextEllipsize? = null,
    val removeFontPadding: Boolean? = null,
    val shape: Shape? = null,
  ) : ElementModel()

  /**
   * Like Button, but without animations, alignment or shape, and with its colors named
   * bgColorJsonized and textColorJsonized.
   */
  @JsonClass(generateAdapter = true)
  data class DeviceBackButton(
    override val tag: String,
    override val size: Size = Size(),
    override val position: Position = Position(),
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val text: String = "",
    val bgColorJsonized: Color.Jsonized? = null,
    val textColorJsonized: Color.Jsonized? = null,
    val textFontName: String = "",
  ) : ElementModel()

  /**
   * size is a MediaSize, whose portrait resizeMode VideoElement applies to its frame; url is the
   * media item the player loads.
   */
  @JsonClass(generateAdapter = true)
  data class Video(
    override val tag: String,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    override val size: MediaSize,
    val shutterBackgroundColor: Color.Jsonized?,
    val keepShutterOnVideoRender: Boolean = false,
    val keepContentOnPlayerReset: Boolean = false,
    val url: String,
    val placeholder: Placeholder? = null,
  ) : ElementModel()

  /**
   * name is required, while secondaryName, the background color and shape are optional.
   */
  @JsonClass(generateAdapter = true)
  data class Icon(
    override val tag: String,
    override val size: Size,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val name: String,
    val secondaryName: String? = null,
    val colorJsonized: Color.Jsonized?,
    val bgColorJsonized: Color.Jsonized? = null,
    val shape: Shape? = null,
  ) : ElementModel()

  @JsonClass(generateAdapter = true)
  data class Rectangle(
    override val tag: String,
    override val size: Size,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val backgroundColor: Color.Jsonized?,
    val shape: Shape? = null,
  ) : ElementModel()

  /**
   * indeterminate and horizontal default to false, and fill stays null unless it is given.
   */
  @JsonClass(generateAdapter = true)
  data class Progress(
    override val tag: String,
    override val size: Size,
    override val position: Position,
    override val visibility: Visibility,
    override val appearTime: TriggerTime,
    override val hideTime: TriggerTime?,
    override val mandatory: Boolean,
    override val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList(),
    val progressColor: Color.Jsonized?,
    val trackColor: Color.Jsonized?,
    val indeterminate: Boolean = false,
    val horizontal: Boolean = false,
    val fill: Boolean? = null,
  ) : ElementModel()
}

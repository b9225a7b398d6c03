/*
 * Converts between JSON objects and ElementModel.Webview values with Moshi, using one child
 * adapter per property type. fromJson reads the twelve known keys in any order into local
 * variables and skips unknown keys. It then builds the object in one of two ways: through the
 * primary constructor, or, when appearAnimations was absent, through a defaults constructor found
 * by reflection and cached in constructorCache. toJson writes every property back under the same
 * key names in a fixed order. The options list, the when branches in fromJson and the parameter
 * order of the reflective constructor must stay aligned with each other and with the Webview
 * constructor.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.internal.Util as AdapterSupport
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class ElementModel_WebviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Webview>() {

    /**
     * The index of each name here is the value selectName returns, so "tag" is 0 and "contentType"
     * is 11; reordering this list means renumbering the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility",
        "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "loadUrl", "loadContent",
        "contentType")

    /**
     * Shared by tag, loadUrl and loadContent, since all three are non-null strings.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

    val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(),
        "position")

    val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(),
        "visibility")

    val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
        emptySet(), "appearTime")

    /**
     * Same TriggerTime type as appearTimeAdapter but typed nullable, because hideTime is the only
     * property that may be null or absent.
     */
    val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
        emptySet(), "hideTime")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "mandatory")

    val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
        "onClick")

    /**
     * Built from a parameterized List<Animation> type so Moshi resolves the element adapter for
     * Animation rather than treating it as a raw list.
     */
    val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
            "appearAnimations")

    val contentTypeAdapter: JsonAdapter<ElementModel.Webview.ContentType> =
        moshi.adapter(ElementModel.Webview.ContentType::class.java, emptySet(), "contentType")

    @Volatile
    var constructorCache: Constructor<ElementModel.Webview>? = null

    /**
     * An absent required property raises missingProperty only after the whole object has been
     * read, while an explicit JSON null raises unexpectedNull at once; a key repeated in the input
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Webview? {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var loadUrl: String? = null
        var loadContent: String? = null
        var contentType: ElementModel.Webview.ContentType? = null

        // A set bit asks the defaults constructor to use the default value for that parameter
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options; its value is skipped so extra fields in the
            // input do not make parsing fail.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "size", "size", reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "position", "position", reader)
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "appearTime", "appearTime", reader)
                }
                5 -> {
                    // No null check here, so an explicit null and a missing key both leave
                    // hideTime null.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "mandatory", "mandatory", reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("onClick", "onClick", reader)
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "appearAnimations", "appearAnimations", reader)
                    // Clears bit 8, which belongs to the ninth constructor parameter, to record
                    // that a value was supplied; starting from -1 (all bits set) this gives -257.
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    loadUrl = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "loadUrl", "loadUrl", reader)
                }
                10 -> {
                    loadContent = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "loadContent", "loadContent", reader)
                }
                11 -> {
                    contentType = contentTypeAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "contentType", "contentType", reader)
                }
            }
        }
        reader.endObject()
        // -257 means every defaultable parameter was supplied, so the ordinary constructor is
        // enough; the cast holds because appearAnimations was assigned whenever bit 8 is clear.
        if (mask0 == -257) {
            return ElementModel.Webview(
                tag = tag ?: throw AdapterSupport.missingProperty("tag", "tag", reader),
                size = size ?: throw AdapterSupport.missingProperty("size", "size", reader),
                position = position ?: throw AdapterSupport.missingProperty("position", "position", reader),
                visibility = visibility ?: throw AdapterSupport.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw AdapterSupport.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw AdapterSupport.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw AdapterSupport.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                loadUrl = loadUrl ?: throw AdapterSupport.missingProperty("loadUrl", "loadUrl", reader),
                loadContent = loadContent ?: throw AdapterSupport.missingProperty("loadContent", "loadContent", reader),
                contentType = contentType ?: throw AdapterSupport.missingProperty("contentType", "contentType", reader)
            )
        } else {
            // Reached only when appearAnimations was absent and mask0 is still -1, so the defaults
            // constructor fills that parameter itself. The parameter list mirrors the Webview
            // constructor plus the mask Int and the marker, and it must match exactly or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<ElementModel.Webview> = this.constructorCache ?:
            ElementModel.Webview::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
                Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
                Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java, String::class.java,
                String::class.java, ElementModel.Webview.ContentType::class.java, Int::class.javaPrimitiveType,
                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            }
            // appearAnimations is passed as null here and replaced by the constructor's default
            // because its mask bit is set; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                tag ?: throw AdapterSupport.missingProperty("tag", "tag", reader),
                size ?: throw AdapterSupport.missingProperty("size", "size", reader),
                position ?: throw AdapterSupport.missingProperty("position", "position", reader),
                visibility ?: throw AdapterSupport.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw AdapterSupport.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw AdapterSupport.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw AdapterSupport.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                loadUrl ?: throw AdapterSupport.missingProperty("loadUrl", "loadUrl", reader),
                loadContent ?: throw AdapterSupport.missingProperty("loadContent", "loadContent", reader),
                contentType ?: throw AdapterSupport.missingProperty("contentType", "contentType", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value has to go through a nullSafe wrapper instead, so this adapter rejects it
     * outright.
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Webview?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        this.stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        this.sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        this.positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        this.visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        this.appearTimeAdapter.toJson(writer, value.appearTime)
        // Written even when hideTime is null; the nullable adapter decides what appears for it.
        writer.name("hideTime")
        this.hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        this.booleanAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        this.onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        this.appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("loadUrl")
        this.stringAdapter.toJson(writer, value.loadUrl)
        writer.name("loadContent")
        this.stringAdapter.toJson(writer, value.loadContent)
        writer.name("contentType")
        this.contentTypeAdapter.toJson(writer, value.contentType)
        writer.endObject()
    }

    /**
     * Capacity 42 only presizes the builder; the result is always
     * GeneratedJsonAdapter(ElementModel.Webview).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ElementModel.Webview").append(')')
    }
}

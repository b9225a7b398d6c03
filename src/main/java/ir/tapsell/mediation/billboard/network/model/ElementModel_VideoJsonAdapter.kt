/*
 * Converts the Video element model to and from JSON with Moshi, mapping each object key to one of
 * fourteen constructor arguments. Property adapters are resolved once from the given Moshi, and
 * the String and boolean adapters each serve several properties. fromJson collects values in any
 * key order and records four of the arguments in a bit mask. When all four were present it calls
 * the constructor directly; otherwise it calls the reflective defaults constructor cached in
 * constructorRef. toJson writes every key in the order of options, and some of its JsonFieldWriter
 * calls also write the name of the following key.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

class ElementModel_VideoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ElementModel.Video>() {
    /**
     * Looked up lazily the first time a read lacks one of the four masked keys. Volatile, so other
     * threads see the stored constructor. Threads that race here find constructors with the same
     * signature, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Video>? = null

    /**
     * selectName returns a name's position in this list, and the when branches in fromJson depend
     * on those positions. The order differs from the Rectangle adapter: here size comes after
     * appearAnimations, so the indices are not shared between the two.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag", "position", "visibility", "appearTime", "hideTime", "mandatory",
            "onClick", "appearAnimations", "size", "shutterBackgroundColor",
            "keepShutterOnVideoRender", "keepContentOnPlayerReset", "url", "placeholder"
        )

    /**
     * This one adapter reads and writes both tag and url.
     */
    private val stringAdapter = MoshiAdapters.adapter(moshi, String::class.java, "tag",
        "moshi.adapter(String::cl… emptySet(),\n      \"tag\")")

    private val positionAdapter = MoshiAdapters.adapter(moshi, Position::class.java, "position",
        "moshi.adapter(Position::…  emptySet(), \"position\")")

    private val visibilityAdapter = MoshiAdapters.adapter(moshi, Visibility::class.java, "visibility",
        "moshi.adapter(Visibility…emptySet(), \"visibility\")")

    private val appearTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime::class.java, "appearTime",
        "moshi.adapter(TriggerTim…emptySet(), \"appearTime\")")

    private val hideTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime::class.java, "hideTime",
        "moshi.adapter(TriggerTim…, emptySet(), \"hideTime\")")

    /**
     * Shared by mandatory, keepShutterOnVideoRender and keepContentOnPlayerReset, all of which go
     * through this primitive boolean adapter.
     */
    private val booleanAdapter = MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType,
        "mandatory", "moshi.adapter(Boolean::c…Set(),\n      \"mandatory\")")

    private val onClickAdapter = MoshiAdapters.adapter(moshi, OnClick::class.java, "onClick",
        "moshi.adapter(OnClick::c…tySet(),\n      \"onClick\")")

    /**
     * The parameterized List of Animation type carries the element type to Moshi. A plain List
     * class would not.
     */
    private val appearAnimationsAdapter =
        moshi.adapter<List<Animation>>(
            Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
            "appearAnimations"
        )

    /**
     * size is typed as MediaSize here, and the reflective lookup below also lists MediaSize, so
     * the two must change together.
     */
    private val sizeAdapter = MoshiAdapters.adapter(moshi, MediaSize::class.java, "size",
        "moshi.adapter(MediaSize:…      emptySet(), \"size\")")

    private val shutterBackgroundColorAdapter = MoshiAdapters.adapter(moshi, Jsonized::class.java,
        "shutterBackgroundColor", "moshi.adapter(Color.Json…\"shutterBackgroundColor\")")

    /**
     * The placeholder adapter may return null, and that null is kept rather than rejected.
     */
    private val placeholderAdapter = MoshiAdapters.adapter(moshi, Placeholder::class.java, "placeholder",
        "moshi.adapter(Placeholde…mptySet(), \"placeholder\")")

    /**
     * A JSON null is accepted only for hideTime, shutterBackgroundColor and placeholder; any other
     * key given as null throws at once. A required key that is absent throws after the object
     * ends, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Video {
        var tag: String? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var size: MediaSize? = null
        var shutterBackgroundColor: Jsonized? = null
        // Both flags start as false rather than null, so the reflective call always has a value
        // for its primitive boolean slots. While bit 0x400 or 0x800 stays set, the constructor
        // applies its own default instead.
        var keepShutterOnVideoRender: Boolean? = false
        var keepContentOnPlayerReset: Boolean? = false
        var url: String? = null
        var placeholder: Placeholder? = null
        // Bit i stands for constructor parameter i. The bits that get cleared are 7 (0x80,
        // appearAnimations), 10 (0x400, keepShutterOnVideoRender), 11 (0x800,
        // keepContentOnPlayerReset) and 13 (0x2000, placeholder). Any bit left set means the
        // default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader)
                }
                1 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                        "position", reader)
                }
                2 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibility", "visibility", reader)
                }
                3 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appearTime", "appearTime", reader)
                }
                // hideTime has no mask bit and may be null, so it is passed exactly as read.
                4 -> hideTime = hideTimeAdapter.fromJson(reader)
                5 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mandatory", "mandatory", reader)
                }
                6 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
                        "onClick", reader)
                }
                7 -> {
                    appearAnimations =
                        appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appearAnimations", "appearAnimations", reader)
                    // Clearing bit 7 marks appearAnimations as supplied.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                }
                // shutterBackgroundColor accepts null and has no mask bit, so an absent key passes
                // null.
                9 -> shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
                10 -> {
                    keepShutterOnVideoRender = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keepShutterOnVideoRender",
                            "keepShutterOnVideoRender", reader)
                    // A JSON null for this flag throws. A real value clears bit 10 so the
                    // constructor keeps it.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    keepContentOnPlayerReset = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keepContentOnPlayerReset",
                            "keepContentOnPlayerReset", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                // url is required and is read through the same String adapter as tag.
                12 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                }
                13 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null placeholder
                    // overrides the constructor default.
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before any required key is checked, so the error for a missing key
        // comes after the whole object has been read.
        reader.endObject()
        // 0x80 + 0x400 + 0x800 + 0x2000 = 128 + 1024 + 2048 + 8192 = 11392, and -1 - 11392 =
        // -11393. So this branch runs only when all four masked keys were present. The !! calls
        // hold because those branches reject null and both flags start as false.
        if (mask0 == -11393) {
            // All parameters with defaults are set, invoke the constructor directly
            return ElementModel.Video(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
                    reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
                    reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
                    reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations!!,
                size = size ?: throw Util.missingProperty("size", "size", reader),
                shutterBackgroundColor = shutterBackgroundColor,
                keepShutterOnVideoRender = keepShutterOnVideoRender!!,
                keepContentOnPlayerReset = keepContentOnPlayerReset!!,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder
            )
        } else {
            // The volatile field is read once into a local, so the null check and the use see the
            // same constructor.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Fourteen property types in declaration order, followed by the Int mask and the
                // marker type. mandatory and both flags use primitive boolean.
                constructorRef = ElementModel.Video::class.java.getDeclaredConstructor(
                    String::class.java,
                    Position::class.java,
                    Visibility::class.java,
                    TriggerTime::class.java,
                    TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType,
                    OnClick::class.java,
                    List::class.java,
                    MediaSize::class.java,
                    Jsonized::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Placeholder::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Example: with every key present except placeholder, mask0 is -1 - 128 - 1024 - 2048
            // = -3201. placeholder is passed as null, and the constructor uses its default because
            // bit 13 is still set. The final null fills the marker parameter.
            return constructorRef.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                size ?: throw Util.missingProperty("size", "size", reader),
                shutterBackgroundColor,
                keepShutterOnVideoRender,
                keepContentOnPlayerReset,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null Video as a single JSON object. A null value throws before any output is
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // Each flag is written together with the name of the property that follows it
        JsonFieldWriter.write(value_.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        // After onClick and appearAnimations, the keys continue in options order with size and
        // shutterBackgroundColor.
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("shutterBackgroundColor")
        shutterBackgroundColorAdapter.toJson(writer, value_.shutterBackgroundColor)
        writer.name("keepShutterOnVideoRender")
        // The keepShutterOnVideoRender name is written just above; this call writes that flag's
        // value and then names keepContentOnPlayerReset.
        JsonFieldWriter.write(value_.keepShutterOnVideoRender, booleanAdapter, writer, "keepContentOnPlayerReset")
        // This call writes the keepContentOnPlayerReset value and then the url name, so the call
        // below can emit the url value directly.
        JsonFieldWriter.write(value_.keepContentOnPlayerReset, booleanAdapter, writer, "url")
        // No writer.name for url is needed here, because the call above already wrote it.
        stringAdapter.toJson(writer, value_.url)
        // placeholder is written last, even when it is null.
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }

    /**
     * The adapter's label is passed to StringFormatter together with the number given.
     */
    override fun toString(): String = StringFormatter.format("GeneratedJsonAdapter(ElementModel.Video)", 40,
        "StringBuilder(capacity).…builderAction).toString()")
}

/*
 * Converts the Rectangle element model to and from JSON with Moshi, with one object key for each
 * constructor argument. Property adapters are resolved once from the Moshi passed to the
 * constructor, and fromJson and toJson share them. fromJson reads keys in any order into local
 * variables and records in a bit mask which tracked arguments appeared. It then calls the Kotlin
 * constructor directly, or calls a defaults constructor that it finds by reflection and caches in
 * constructorRef. toJson writes all eleven keys in a fixed order, including the nullable ones.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

/**
 * Apart from the cached constructor, an instance keeps no state between calls, so one adapter can
 * serve repeated reads and writes.
 */
class ElementModel_RectangleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ElementModel.Rectangle>() {
    /**
     * Set on the first read that lacks appearAnimations or shape. Volatile, so a constructor
     * stored by one thread is visible to the others. If two threads race, both look up a
     * constructor with the same signature, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Rectangle>? = null

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on those indices. Inserting or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag", "size", "position", "visibility", "appearTime", "hideTime",
            "mandatory", "onClick", "appearAnimations", "backgroundColor", "shape"
        )

    /**
     * The String adapter for tag is obtained once here, so each read and write reuses it.
     */
    private val stringAdapter = MoshiAdapters.adapter(moshi, String::class.java, "tag",
        "moshi.adapter(String::cl… emptySet(),\n      \"tag\")")

    private val sizeAdapter = MoshiAdapters.adapter(moshi, Size::class.java, "size",
        "moshi.adapter(Size::clas…java, emptySet(), \"size\")")

    private val positionAdapter = MoshiAdapters.adapter(moshi, Position::class.java, "position",
        "moshi.adapter(Position::…  emptySet(), \"position\")")

    private val visibilityAdapter = MoshiAdapters.adapter(moshi, Visibility::class.java, "visibility",
        "moshi.adapter(Visibility…emptySet(), \"visibility\")")

    private val appearTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime::class.java, "appearTime",
        "moshi.adapter(TriggerTim…emptySet(), \"appearTime\")")

    private val hideTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime::class.java, "hideTime",
        "moshi.adapter(TriggerTim…, emptySet(), \"hideTime\")")

    /**
     * Requested for the primitive boolean type, which matches the primitive boolean parameter of
     * the reflective constructor lookup below.
     */
    private val booleanAdapter = MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType,
        "mandatory", "moshi.adapter(Boolean::c…Set(),\n      \"mandatory\")")

    private val onClickAdapter = MoshiAdapters.adapter(moshi, OnClick::class.java, "onClick",
        "moshi.adapter(OnClick::c…tySet(),\n      \"onClick\")")

    /**
     * Built from a parameterized List of Animation, so Moshi knows the element type. A bare List
     * class would leave the elements untyped.
     */
    private val appearAnimationsAdapter =
        moshi.adapter<List<Animation>>(
            Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
            "appearAnimations"
        )

    private val backgroundColorAdapter = MoshiAdapters.adapter(moshi, Jsonized::class.java,
        "backgroundColor", "moshi.adapter(Color.Json…Set(), \"backgroundColor\")")

    private val shapeAdapter = MoshiAdapters.adapter(moshi, Shape::class.java, "shape",
        "moshi.adapter(Shape::cla…     emptySet(), \"shape\")")

    /**
     * A JSON null for any key except hideTime, backgroundColor or shape throws at once. A required
     * key that is absent throws only after the object ends. If a key appears twice, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var backgroundColor: Jsonized? = null
        var shape: Shape? = null
        // Bit i stands for constructor parameter i, and a set bit tells the defaults constructor
        // to use that parameter's declared default. Starting from -1 means every default applies.
        // Reading appearAnimations clears bit 8 (0x100), and reading shape clears bit 10 (0x400).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                        "position", reader)
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appearTime", "appearTime", reader)
                }
                // hideTime accepts a JSON null and has no mask bit, so it is passed exactly as
                // read, or as null when the key is absent.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mandatory", "mandatory", reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
                        "onClick", reader)
                }
                8 -> {
                    appearAnimations =
                        appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appearAnimations", "appearAnimations", reader)
                    // Clearing bit 8 marks appearAnimations as supplied, so the constructor keeps
                    // the list that was read instead of its default.
                    mask0 = mask0 and 0x100.inv()
                }
                // backgroundColor may be null and has no mask bit. An absent key passes null.
                9 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
                10 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so a JSON null for
                    // shape reaches the constructor as null instead of as the default.
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required checks run, so a missing-property error comes
        // only after the whole object has been consumed.
        reader.endObject()
        // -1281 is -1 with 0x100 (256) and 0x400 (1024) cleared: -1 - 256 - 1024 = -1281. So this
        // branch runs only when both appearAnimations and shape were present. The !! on
        // appearAnimations cannot fail, because its branch rejects null.
        if (mask0 == -1281) {
            // All parameters with defaults are set, invoke the constructor directly
            return ElementModel.Rectangle(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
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
                backgroundColor = backgroundColor,
                shape = shape
            )
        } else {
            // The volatile field is copied into a local so that the null check and the later use
            // see the same value.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The lookup lists the eleven property types in declaration order, followed by the
                // Int mask and the marker type. That is the shape of the Kotlin defaults
                // constructor.
                constructorRef = ElementModel.Rectangle::class.java.getDeclaredConstructor(
                    String::class.java,
                    Size::class.java,
                    Position::class.java,
                    Visibility::class.java,
                    TriggerTime::class.java,
                    TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType,
                    OnClick::class.java,
                    List::class.java,
                    Jsonized::class.java,
                    Shape::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Example: with shape present but no appearAnimations key, mask0 is -1 - 1024 = -1025.
            // appearAnimations is passed as null, and the constructor uses its default because bit
            // 8 is still set. The trailing null fills the marker parameter.
            return constructorRef.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime, // this is not mandatory meaning it can be null.
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                backgroundColor,
                shape,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null Rectangle as a single JSON object. A null value throws before anything is
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Rectangle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Keys are written in the same order as options. The nullable hideTime, backgroundColor
        // and shape are still handed to their adapters even when they are null.
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // Writes the flag, then the name of the next property
        JsonFieldWriter.write(value_.mandatory, booleanAdapter, writer, "onClick")
        // No writer.name("onClick") is needed, because JsonFieldWriter already wrote it. Adding one
        // would emit the name twice.
        onClickAdapter.toJson(writer, value_.onClick)
        // From here on, each property writes its own name before its value again.
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("backgroundColor")
        backgroundColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }

    /**
     * The adapter's label is formatted by StringFormatter together with the number given.
     */
    override fun toString(): String = StringFormatter.format("GeneratedJsonAdapter(ElementModel.Rectangle)", 44,
        "StringBuilder(capacity).…builderAction).toString()")
}

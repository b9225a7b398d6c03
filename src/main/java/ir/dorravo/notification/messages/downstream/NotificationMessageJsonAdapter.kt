/*
 * Converts between a JSON object and a NotificationMessage using Moshi, mapping snake_case keys
 * such as track_id, show_app and av_code onto the class's properties. Reading walks the object key
 * by key. The options table routes each key to a per-type delegate adapter, and two bit masks
 * record which optional properties appeared. When every optional key was seen, the primary
 * constructor is called directly; otherwise a cached reflective constructor receives the masks so
 * absent properties take their declared defaults. Writing names all 36 keys in the options table's
 * order.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor
import java.util.Date

class NotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessage>() {
    /**
     * A name's position in this list is the index selectName returns, and fromJson ties that index
     * to its when branch and its mask bit: index n from 1 to 31 clears bit n of mask0, and index
     * 32 + k clears bit k of mask1. Reordering, inserting or removing a name shifts every later
     * bit, so fromJson, the fast-path mask constants and the constructor's parameter order must
     * all change with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "track_id",
            "title",
            "content",
            "big_title",
            "big_content",
            "summary",
            "image",
            "icon",
            "notif_icon",
            "notif_icon_url",
            "big_icon",
            "buttons",
            "action",
            "priority",
            "use_metrix_mini_icon",
            "led_color",
            "led_on",
            "led_off",
            "wake_screen",
            "ticker",
            "sound_url",
            "show_app",
            "bg_url",
            "permanent",
            "forcePublish",
            "notif_channel_id",
            "cancel_update",
            "delay_until",
            "delay",
            "otk",
            "tag",
            "scheduled_time",
            "av_code",
            "badge_count",
            "custom_content",
            "allow_multi_publish"
        )

    /**
     * Used only for track_id; a null result from it is turned into an unexpectedNull error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "messageId"
        )

    /**
     * Shared by all 19 nullable string properties. An explicit JSON null still clears the
     * property's mask bit, so the property becomes null instead of taking its constructor default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
        moshi.adapter(
            Types.newParameterizedType(
            List::class.java,
            NotificationButton::class.java
        ),
            emptySet(),
            "buttons"
        )

    private val actionAdapter: JsonAdapter<ActionExecutor> =
        moshi.adapter(
            ActionExecutor::class.java,
            emptySet(),
            "action"
        )

    /**
     * Shared by priority, led_on and led_off; each caller treats a null result as an error because
     * these properties are non-null Ints.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "priority"
        )

    /**
     * Shared by the six non-null Boolean properties, each of which rejects a JSON null in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "useMetrixNotificationIcon"
        )

    @field:Millis
    private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> =
        moshi.adapter(
            Time::class.java,
            Types.getFieldJsonQualifierAnnotations(NotificationMessageJsonAdapter::class.java, "nullableTimeAtMillisAdapter"),
            "delay"
        )

    /**
     * Requested with no qualifier, so reading scheduled_time relies on the Moshi instance
     * supplying an adapter for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(
            Date::class.java,
            emptySet(),
            "scheduledTime"
        )

    /**
     * Uses the boxed Long class to match the constructor's Long::class.javaObjectType parameter,
     * so av_code may be absent or null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "updateToAppVersion"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "badgeState"
        )

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
            emptySet(),
            "customContent"
        )

    @Volatile
    private var constructorRef: Constructor<NotificationMessage>? =
        null

    /**
     * track_id must appear with a non-null value. Any non-null-typed key that does appear
     * (buttons, action, priority, the LED times, the booleans) must not be JSON null, or a
     * JsonDataException is thrown. Unknown keys are skipped, and a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): NotificationMessage {
        // buttons and action start null because they are object-typed; they stay null only while
        // their mask bits remain set, so the constructor replaces them.
        var buttons: List<NotificationButton>? = null
        var action: ActionExecutor? = null
        // Primitive-typed locals start at 0 or false so that, when a key is absent, newInstance
        // still receives a value it can unbox. The constructor ignores that value because the
        // matching mask bit stays set.
        var priority: Int? = 0
        var useMetrixNotificationIcon: Boolean? = false
        var ledOnTime: Int? = 0
        var ledOffTime: Int? = 0
        var wakeScreen: Boolean? = false
        var showNotification: Boolean? = false
        var permanentPush: Boolean? = false
        var forcePublish: Boolean? = false
        var allowDuplicates: Boolean? = false
        var delay: Time? = null
        var scheduledTime: Date? = null
        var updateToAppVersion: Long? = null
        var badgeState: Int? = null
        var customContent: Map<String, Any?>? = null
        reader.beginObject()
        // A set bit in mask0/mask1 tells the synthetic constructor to use the property's default value.
        var mask0 = -1
        // mask1 holds the flags past the 32nd: bits 0 to 3 stand for av_code, badge_count,
        // custom_content and allow_multi_publish, and its upper 28 bits are never cleared.
        var mask1 = -1
        var messageId: String? = null
        var title: String? = null
        var content: String? = null
        var bigTitle: String? = null
        var bigContent: String? = null
        var summary: String? = null
        var image: String? = null
        var icon: String? = null
        var notifIcon: String? = null
        var notifIconUrl: String? = null
        var bigIcon: String? = null
        var ledColor: String? = null
        var ticker: String? = null
        var soundUrl: String? = null
        var bgUrl: String? = null
        var notifChannelId: String? = null
        var cancelUpdate: String? = null
        var delayUntil: String? = null
        var otk: String? = null
        var tag: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // track_id clears no mask bit, so bit 0 of mask0 stays set and the fast-path
                    // test expects 0x00000001 rather than 0. If the key is absent, missingProperty
                    // reports it when the object is built.
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageId", "track_id", reader
                    )
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Each optional key clears its own bit. For title at index 1, -1 and
                    // 0xfffffffd leave 0xfffffffd, so only bit 1 is clear and every other property
                    // still takes its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    bigTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    bigContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    notifIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    notifIconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    bigIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    buttons =
                        listOfNotificationButtonAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "buttons", "buttons", reader
                        )
                    // The bit is cleared only after the null check passes, so a cleared bit 11
                    // always means buttons holds a non-null list.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    action =
                        actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "action", "action", reader
                        )
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priority", "priority", reader
                    )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    useMetrixNotificationIcon =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useMetrixNotificationIcon",
                            "use_metrix_mini_icon",
                            reader
                        )
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    ledColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    ledOnTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ledOnTime",
                        "led_on",
                        reader
                    )
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    ledOffTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ledOffTime",
                        "led_off",
                        reader
                    )
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    wakeScreen =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "wakeScreen", "wake_screen", reader
                        )
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    ticker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    soundUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    showNotification =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "showNotification", "show_app", reader
                        )
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    bgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    permanentPush =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "permanentPush", "permanent", reader
                        )
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    forcePublish =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "forcePublish", "forcePublish", reader
                        )
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    notifChannelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    cancelUpdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    otk = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    scheduledTime = nullableDateAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so 0x7fffffff already fits in an Int and needs no
                    // toInt(); after this key, mask0 is no longer negative.
                    mask0 = mask0 and 0x7fffffff
                }

                32 -> {
                    updateToAppVersion = nullableLongAdapter.fromJson(reader)
                    // From index 32 on, the flags move to mask1 because one Int holds only 32
                    // bits; av_code clears bit 0 of mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    badgeState = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    customContent = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    // Unlike the other three mask1 properties, allowDuplicates is non-null, so a
                    // JSON null here is rejected.
                    allowDuplicates = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "allowDuplicates",
                            "allow_multi_publish",
                            reader
                        )
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Takes the fast path when bits 1 to 31 of mask0 and the low four bits of mask1 are all
        // clear, meaning every optional key was present. Example: an object with all 36 keys gives
        // mask0 = 0x00000001 and mask1 = 0xfffffff0. Dropping only tag leaves bit 30 set, so mask0
        // = 0x40000001 and the reflective path is taken.
        return if (mask0 == 0x00000001 && mask1 == 0xfffffff0.toInt()) {
            // The casts and !! cannot fail here, because every clear bit means the local was
            // assigned from a key whose null check already passed.
            @Suppress("UNCHECKED_CAST")
            NotificationMessage(
                messageId = messageId ?: throw Util.missingProperty(
                    "messageId", "track_id", reader
                ),
                title = title,
                content = content,
                bigTitle = bigTitle,
                bigContent = bigContent,
                summary = summary,
                image = image,
                icon = icon,
                notifIcon = notifIcon,
                notifIconUrl = notifIconUrl,
                bigIcon = bigIcon,
                buttons = buttons as List<NotificationButton>,
                action = action as ActionExecutor,
                priority = priority!!,
                useMetrixNotificationIcon = useMetrixNotificationIcon!!,
                ledColor = ledColor,
                ledOnTime = ledOnTime!!,
                ledOffTime = ledOffTime!!,
                wakeScreen = wakeScreen!!,
                ticker = ticker,
                soundUrl = soundUrl,
                showNotification = showNotification!!,
                bgUrl = bgUrl,
                permanentPush = permanentPush!!,
                forcePublish = forcePublish!!,
                notifChannelId = notifChannelId,
                cancelUpdate = cancelUpdate,
                delayUntil = delayUntil,
                delay = delay,
                otk = otk,
                tag = tag,
                scheduledTime = scheduledTime,
                updateToAppVersion = updateToAppVersion,
                badgeState = badgeState,
                customContent = customContent,
                allowDuplicates = allowDuplicates!!
            )
        } else {
            // The parameter types list the 36 properties in options order, then one Int per mask,
            // then Moshi's default-constructor marker. This list must match NotificationMessage's
            // Kotlin defaults constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException. Nullable Long and Int use boxed classes; non-null ones use
            // primitive classes.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationMessage> =
                this.constructorRef ?: NotificationMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    ActionExecutor::class.java,
                    Int::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    Map::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the lookup's order: mask0 and mask1 tell the constructor which
            // parameters to replace with defaults, and null fills the marker slot. messageId is
            // checked first, so a missing track_id raises a missing-property error instead of
            // reaching the constructor.
            localConstructor.newInstance(
                messageId ?: throw Util.missingProperty(
                    "messageId", "track_id", reader
                ),
                title,
                content,
                bigTitle,
                bigContent,
                summary,
                image,
                icon,
                notifIcon,
                notifIconUrl,
                bigIcon,
                buttons,
                action,
                priority,
                useMetrixNotificationIcon,
                ledColor,
                ledOnTime,
                ledOffTime,
                wakeScreen,
                ticker,
                soundUrl,
                showNotification,
                bgUrl,
                permanentPush,
                forcePublish,
                notifChannelId,
                cancelUpdate,
                delayUntil,
                delay,
                otk,
                tag,
                scheduledTime,
                updateToAppVersion,
                badgeState,
                customContent,
                allowDuplicates,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Uses the same keys as options, so output read back by fromJson lines up with the same
     * indices. A null message is rejected because this adapter does not handle null on its own, as
     * the error text says.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nullable properties are passed to their adapters even when null. Whether a null is
        // written or dropped depends on the writer's serializeNulls setting; dropped keys take
        // their constructor defaults when read back, through the reflective path.
        writer.beginObject()
        writer.name("track_id")
        stringAdapter.toJson(
            writer,
            value_.messageId
        )
        writer.name("title")
        nullableStringAdapter.toJson(
            writer,
            value_.title
        )
        writer.name("content")
        nullableStringAdapter.toJson(
            writer,
            value_.content
        )
        writer.name("big_title")
        nullableStringAdapter.toJson(
            writer,
            value_.bigTitle
        )
        writer.name("big_content")
        nullableStringAdapter.toJson(
            writer,
            value_.bigContent
        )
        writer.name("summary")
        nullableStringAdapter.toJson(
            writer,
            value_.summary
        )
        writer.name("image")
        nullableStringAdapter.toJson(
            writer,
            value_.image
        )
        writer.name("icon")
        nullableStringAdapter.toJson(
            writer,
            value_.icon
        )
        writer.name("notif_icon")
        nullableStringAdapter.toJson(
            writer,
            value_.notifIcon
        )
        writer.name("notif_icon_url")
        nullableStringAdapter.toJson(
            writer, value_.notifIconUrl
        )
        writer.name("big_icon")
        nullableStringAdapter.toJson(
            writer,
            value_.bigIcon
        )
        writer.name("buttons")
        listOfNotificationButtonAdapter.toJson(
            writer, value_.buttons
        )
        writer.name("action")
        actionAdapter.toJson(
            writer,
            value_.action
        )
        writer.name("priority")
        intAdapter.toJson(
            writer,
            value_.priority
        )
        writer.name("use_metrix_mini_icon")
        booleanAdapter.toJson(
            writer, value_.useMetrixNotificationIcon
        )
        writer.name("led_color")
        nullableStringAdapter.toJson(
            writer, value_.ledColor
        )
        writer.name("led_on")
        intAdapter.toJson(
            writer,
            value_.ledOnTime
        )
        writer.name("led_off")
        intAdapter.toJson(
            writer,
            value_.ledOffTime
        )
        writer.name("wake_screen")
        booleanAdapter.toJson(
            writer, value_.wakeScreen
        )
        writer.name("ticker")
        nullableStringAdapter.toJson(
            writer, value_.ticker
        )
        writer.name("sound_url")
        nullableStringAdapter.toJson(
            writer, value_.soundUrl
        )
        writer.name("show_app")
        booleanAdapter.toJson(
            writer, value_.showNotification
        )
        writer.name("bg_url")
        nullableStringAdapter.toJson(
            writer, value_.bgUrl
        )
        writer.name("permanent")
        booleanAdapter.toJson(
            writer, value_.permanentPush
        )
        writer.name("forcePublish")
        booleanAdapter.toJson(
            writer, value_.forcePublish
        )
        writer.name("notif_channel_id")
        nullableStringAdapter.toJson(
            writer, value_.notifChannelId
        )
        writer.name("cancel_update")
        nullableStringAdapter.toJson(
            writer, value_.cancelUpdate
        )
        writer.name("delay_until")
        nullableStringAdapter.toJson(
            writer, value_.delayUntil
        )
        writer.name("delay")
        nullableTimeAtMillisAdapter.toJson(
            writer, value_.delay
        )
        writer.name("otk")
        nullableStringAdapter.toJson(
            writer, value_.otk
        )
        writer.name("tag")
        nullableStringAdapter.toJson(
            writer, value_.tag
        )
        writer.name("scheduled_time")
        nullableDateAdapter.toJson(
            writer, value_.scheduledTime
        )
        writer.name("av_code")
        nullableLongAdapter.toJson(
            writer, value_.updateToAppVersion
        )
        writer.name("badge_count")
        nullableIntAdapter.toJson(
            writer, value_.badgeState
        )
        writer.name("custom_content")
        nullableMapOfStringNullableAnyAdapter.toJson(
            writer, value_.customContent
        )
        writer.name("allow_multi_publish")
        booleanAdapter.toJson(
            writer, value_.allowDuplicates
        )
        writer.endObject()
    }

    /**
     * The initial capacity of 41 is exactly the text's length: 21 characters for the prefix with
     * its parenthesis, 19 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NotificationMessage").append(')')
    }
}

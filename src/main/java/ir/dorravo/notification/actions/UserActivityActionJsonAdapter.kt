/*
 * Converts a UserActivityAction to and from a JSON object with Moshi. The key "activity_extra"
 * maps to activityExtra, and the key "action_data" maps to activityClassName. fromJson accepts the
 * keys in any order, skips unknown ones, and requires action_data to be present and non-null.
 * toJson writes both keys every time. The two String adapters are resolved once from the Moshi
 * instance given to the constructor.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserActivityActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserActivityAction>() {

    /**
     * selectName returns the index of a key in this list: 0 for activity_extra and 1 for
     * action_data.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activity_extra",
            "action_data"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "activityExtra")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activityClassName")

    override fun toString(): String = "GeneratedJsonAdapter(UserActivityAction)"

    override fun fromJson(reader: JsonReader): UserActivityAction {
        reader.beginObject()
        var activityExtra: String? = null
        var activityClassName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> activityExtra = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for action_data fails at once with unexpectedNull instead
                // of reaching the missing-property check below.
                1 -> activityClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "activityClassName",
                    "action_data",
                    reader
                )
            }
        }
        reader.endObject()
        // If action_data never appeared, activityClassName is still null and missingProperty is
        // thrown; an absent activity_extra just leaves activityExtra null.
        return UserActivityAction(
            activityClassName = activityClassName
                ?: throw Util.missingProperty("activityClassName", "action_data", reader),
            activityExtra = activityExtra
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserActivityAction?) {
        // A null value is rejected, so callers that must write nulls wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_extra")
        nullableStringAdapter.toJson(writer, value_.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value_.activityClassName)
        writer.endObject()
    }
}

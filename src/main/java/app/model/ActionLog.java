/*
 * Holds one logged action with its description and the device's timestamp, all as strings, and
 * moves it through JSON via the Gson field names and through an Android Parcel via the Creator and
 * writeToParcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: action, description, deviceTimestamp.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActionLog implements Parcelable {

    /**
     * Creator for the {@link ActionLog}.
     */
    public static final Creator<ActionLog> CREATOR = new Creator() {
        @Override
        public ActionLog createFromParcel(Parcel source) {
            return new ActionLog(source);
        }

        @Override
        public ActionLog[] newArray(int size) {
            return new ActionLog[size];
        }
    };

    @SerializedName("action")
    public String action;
    @SerializedName("description")
    public String description;
    @SerializedName("device_timestamp")
    public String deviceTimestamp;

    public ActionLog(String action, String description, String deviceTimestamp) {
        this.action = action;
        this.description = description;
        this.deviceTimestamp = deviceTimestamp;
    }

    /**
     * Reordering these reads without reordering writeToParcel would put values into the wrong
     * fields, because a Parcel stores no field names; a null string written there comes back here
     * as null.
     */
    public ActionLog(Parcel in) {
        this.action = in.readString();
        this.description = in.readString();
        this.deviceTimestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.description);
        dest.writeString(this.deviceTimestamp);
    }
}

/*
 * A platform's version and url, filled by Gson and passed as a Parcelable; it has no getters or
 * public constructor, so callers use the fields.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Publish info for one platform.
 */
public class CorePublishDeviceModel implements Parcelable {
    @SerializedName("version")
    public String version;
    @SerializedName("url")
    public String url;

    /**
     * Reads version then url, the order writeToParcel writes them.
     */
    protected CorePublishDeviceModel(Parcel in) {
        version = in.readString();
        url = in.readString();
    }

    /**
     * Rebuilds instances and arrays for Android's Parcel machinery.
     */
    public static final Creator<CorePublishDeviceModel> CREATOR = new Creator<CorePublishDeviceModel>() {
        @Override
        public CorePublishDeviceModel createFromParcel(Parcel in) {
            return new CorePublishDeviceModel(in);
        }

        @Override
        public CorePublishDeviceModel[] newArray(int size) {
            return new CorePublishDeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(url);
    }
}

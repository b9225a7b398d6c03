/*
 * One stored name-value item with its expiry, mobile and domain, filled by Gson and passed as a
 * Parcelable; all six fields stay strings.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the game's storage on the server.
 */
public class CoreStorageModel implements Parcelable {
    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    /**
     * Expiry is kept as raw text; nothing here parses it.
     */
    @SerializedName("expire")
    public String expire;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("domain")
    public String domain;

    /**
     * Reads the six strings in the order writeToParcel writes them; reordering either side alone
     * shifts every later field.
     */
    protected CoreStorageModel(Parcel in) {
        storageId = in.readString();
        name = in.readString();
        value = in.readString();
        expire = in.readString();
        mobile = in.readString();
        domain = in.readString();
    }

    public static final Creator<CoreStorageModel> CREATOR = new Creator<CoreStorageModel>() {
        @Override
        public CoreStorageModel createFromParcel(Parcel in) {
            return new CoreStorageModel(in);
        }

        @Override
        public CoreStorageModel[] newArray(int size) {
            return new CoreStorageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are parcelled as null and come back as null.
        dest.writeString(storageId);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(expire);
        dest.writeString(mobile);
        dest.writeString(domain);
    }
}

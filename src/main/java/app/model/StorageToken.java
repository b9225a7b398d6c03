/*
 * Holds only a storage id, read from the JSON key storage_id, and can be rebuilt from a Parcel
 * that holds that one string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageToken implements Parcelable {

    /**
     * Creator for the {@link StorageToken}.
     */
    public static final Creator<StorageToken> CREATOR = new Creator() {
        @Override
        public StorageToken createFromParcel(Parcel source) {
            return new StorageToken(source);
        }

        @Override
        public StorageToken[] newArray(int size) {
            return new StorageToken[size];
        }
    };

    @SerializedName("storage_id")
    public String storageId;

    /**
     * No other constructor is declared, so instances come either from Gson or from this Parcel
     * read.
     */
    public StorageToken(Parcel in) {
        this.storageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storageId);
    }
}

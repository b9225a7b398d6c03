/*
 * Holds a storage id and a success flag. Gson fills them from the JSON keys storage_id and result,
 * and they are passed on through a Parcel.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a storage insert or update, as the game receives it.
 */
public class StorageStatusModel implements Parcelable {
    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("result")
    public boolean result;

    public StorageStatusModel(String storageId, boolean result) {
        this.storageId = storageId;
        this.result = result;
    }

    /**
     * Reads the id and then the flag byte, mirroring writeToParcel. Any non-zero byte is true.
     */
    protected StorageStatusModel(Parcel in) {
        storageId = in.readString();
        result = in.readByte() != 0;
    }

    public static final Creator<StorageStatusModel> CREATOR = new Creator<StorageStatusModel>() {
        @Override
        public StorageStatusModel createFromParcel(Parcel in) {
            return new StorageStatusModel(in);
        }

        @Override
        public StorageStatusModel[] newArray(int size) {
            return new StorageStatusModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storageId);
        // The boolean travels as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (result ? 1 : 0));
    }
}

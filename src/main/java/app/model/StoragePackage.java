/*
 * Links a storage id to a package name, both strings keyed storage_id and package_name for Gson,
 * and carries them through a Parcel in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StoragePackage implements Parcelable {

    /**
     * Creator for the {@link StoragePackage}.
     */
    public static final Creator<StoragePackage> CREATOR = new Creator() {
        @Override
        public StoragePackage createFromParcel(Parcel source) {
            return new StoragePackage(source);
        }

        @Override
        public StoragePackage[] newArray(int size) {
            return new StoragePackage[size];
        }
    };

    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("package_name")
    public String packageName;

    public StoragePackage(String storageId, String packageName) {
        this.storageId = storageId;
        this.packageName = packageName;
    }

    /**
     * storageId is read before packageName, the same order in which writeToParcel writes them and
     * the constructor takes them.
     */
    public StoragePackage(Parcel in) {
        this.storageId = in.readString();
        this.packageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Either value may be null; writeString records the null and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storageId);
        dest.writeString(this.packageName);
    }
}

/*
 * Describes one cookie, with its name, value, expire and domain, tied to a storage id, a package
 * name and a mobile number. It has the same seven-string shape as CookieRecord except that
 * storageId takes the place of packageVersion, and each field maps to its Gson key.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageCookie implements Parcelable {

    /**
     * Creator for the {@link StorageCookie}.
     */
    public static final Creator<StorageCookie> CREATOR = new Creator() {
        @Override
        public StorageCookie createFromParcel(Parcel source) {
            return new StorageCookie(source);
        }

        @Override
        public StorageCookie[] newArray(int size) {
            return new StorageCookie[size];
        }
    };

    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    @SerializedName("expire")
    public String expire;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("domain")
    public String domain;

    public StorageCookie(String storageId, String packageName, String name, String value, String expire, String mobile, String domain) {
        this.storageId = storageId;
        this.packageName = packageName;
        this.name = name;
        this.value = value;
        this.expire = expire;
        this.mobile = mobile;
        this.domain = domain;
    }

    /**
     * The seven strings are read in the order storageId, packageName, name, value, expire, mobile,
     * domain, which writeToParcel mirrors; any change to one method needs the same change in the
     * other.
     */
    public StorageCookie(Parcel in) {
        this.storageId = in.readString();
        this.packageName = in.readString();
        this.name = in.readString();
        this.value = in.readString();
        this.expire = in.readString();
        this.mobile = in.readString();
        this.domain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings, so a cookie with some fields unset still survives
     * the Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storageId);
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.expire);
        dest.writeString(this.mobile);
        dest.writeString(this.domain);
    }
}

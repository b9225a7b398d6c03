/*
 * Describes a single cookie, with its name, value, expire and domain, tagged with the mobile
 * number and the package name and version it belongs to. All seven fields are strings, keyed for
 * Gson by their @SerializedName values, and they cross an Android Parcel in one fixed order that
 * the Parcel constructor and writeToParcel share.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CookieRecord implements Parcelable {

    /**
     * Creator for the {@link CookieRecord}.
     */
    public static final Creator<CookieRecord> CREATOR = new Creator() {
        @Override
        public CookieRecord createFromParcel(Parcel source) {
            return new CookieRecord(source);
        }

        @Override
        public CookieRecord[] newArray(int size) {
            return new CookieRecord[size];
        }
    };

    @SerializedName("package_version")
    public String packageVersion;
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

    public CookieRecord(String packageVersion, String packageName, String name, String value, String expire, String mobile, String domain) {
        this.packageVersion = packageVersion;
        this.packageName = packageName;
        this.name = name;
        this.value = value;
        this.expire = expire;
        this.mobile = mobile;
        this.domain = domain;
    }

    /**
     * Reads the seven strings positionally: packageVersion, packageName, name, value, expire,
     * mobile, domain. A new field must go at the same position in writeToParcel, or every later
     * field is read from the wrong slot.
     */
    public CookieRecord(Parcel in) {
        this.packageVersion = in.readString();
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
     * Because expire is a string, no parsing or date check happens on either side of the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageVersion);
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.expire);
        dest.writeString(this.mobile);
        dest.writeString(this.domain);
    }
}

/*
 * Pairs a display name with a package name, mapped to the JSON keys name and package_name, and
 * passed through an Android Parcel as two strings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NamedPackage implements Parcelable {

    /**
     * Creator for the {@link NamedPackage}.
     */
    public static final Creator<NamedPackage> CREATOR = new Creator() {
        @Override
        public NamedPackage createFromParcel(Parcel source) {
            return new NamedPackage(source);
        }

        @Override
        public NamedPackage[] newArray(int size) {
            return new NamedPackage[size];
        }
    };

    @SerializedName("name")
    public String name;
    @SerializedName("package_name")
    public String packageName;

    public NamedPackage(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * Reads name first and packageName second; changing the order here or in writeToParcel alone
     * would silently swap the two values.
     */
    public NamedPackage(Parcel in) {
        this.name = in.readString();
        this.packageName = in.readString();
    }

    /**
     * Returns 0 because only strings are parceled and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.packageName);
    }
}

/*
 * Pairs a package version with its package name, both strings, under the Gson keys package_version
 * and package_name. The Parcel round trip writes and reads the version first, then the name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageVersion implements Parcelable {

    /**
     * Creator for the {@link PackageVersion}.
     */
    public static final Creator<PackageVersion> CREATOR = new Creator() {
        @Override
        public PackageVersion createFromParcel(Parcel source) {
            return new PackageVersion(source);
        }

        @Override
        public PackageVersion[] newArray(int size) {
            return new PackageVersion[size];
        }
    };

    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("package_name")
    public String packageName;

    public PackageVersion(String packageVersion, String packageName) {
        this.packageVersion = packageVersion;
        this.packageName = packageName;
    }

    /**
     * The read order, packageVersion then packageName, matches the constructor's parameter order
     * and must stay the same as in writeToParcel.
     */
    public PackageVersion(Parcel in) {
        this.packageVersion = in.readString();
        this.packageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null values are written as null strings, so a missing version still round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageVersion);
        dest.writeString(this.packageName);
    }
}

/*
 * Wraps a single package name so it serializes to JSON as an object with one package_name key
 * rather than a bare string, and can be carried in a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageName implements Parcelable {

    /**
     * Creator for the {@link PackageName}.
     */
    public static final Creator<PackageName> CREATOR = new Creator() {
        @Override
        public PackageName createFromParcel(Parcel source) {
            return new PackageName(source);
        }

        @Override
        public PackageName[] newArray(int size) {
            return new PackageName[size];
        }
    };

    @SerializedName("package_name")
    public String packageName;

    public PackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only one string is read, so the Parcel must hold, at this position, exactly what
     * writeToParcel wrote for this object.
     */
    public PackageName(Parcel in) {
        this.packageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
    }
}

/*
 * Groups a list of ActionLog entries under the package name, package version and SDK version they
 * were recorded for. Gson maps the list to the JSON key tracks, and parceling writes the three
 * strings before the list, so each ActionLog is nested through its own CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackedPackage implements Parcelable {

    /**
     * Creator for the {@link TrackedPackage}.
     */
    public static final Creator<TrackedPackage> CREATOR = new Creator() {
        @Override
        public TrackedPackage createFromParcel(Parcel source) {
            return new TrackedPackage(source);
        }

        @Override
        public TrackedPackage[] newArray(int size) {
            return new TrackedPackage[size];
        }
    };

    @SerializedName("package_name")
    public String packageName;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("tracks")
    public List<ActionLog> tracks;

    public TrackedPackage(String packageName, String packageVersion, String sdkVersion, List<ActionLog> tracks) {
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.tracks = tracks;
    }

    /**
     * The three strings must be read before the list because writeToParcel emits them first;
     * createTypedArrayList then calls ActionLog.CREATOR once per element, and yields null if the
     * list was null when written.
     */
    public TrackedPackage(Parcel in) {
        this.packageName = in.readString();
        this.packageVersion = in.readString();
        this.sdkVersion = in.readString();
        this.tracks = in.createTypedArrayList(ActionLog.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.packageVersion);
        dest.writeString(this.sdkVersion);
        dest.writeTypedList(this.tracks);
    }
}

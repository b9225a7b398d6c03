/*
 * Pairs a cid string with a package name, mapped to the JSON keys cid and package_name through
 * Gson, and copied across an Android Parcel as two strings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClientPackage implements Parcelable {

    /**
     * Creator for the {@link ClientPackage}.
     */
    public static final Creator<ClientPackage> CREATOR = new Creator() {
        @Override
        public ClientPackage createFromParcel(Parcel source) {
            return new ClientPackage(source);
        }

        @Override
        public ClientPackage[] newArray(int size) {
            return new ClientPackage[size];
        }
    };

    @SerializedName("cid")
    public String cid;
    @SerializedName("package_name")
    public String packageName;

    public ClientPackage(String cid, String packageName) {
        this.cid = cid;
        this.packageName = packageName;
    }

    /**
     * Reads cid before packageName, matching the write order in writeToParcel; either may be null
     * if null was written.
     */
    public ClientPackage(Parcel in) {
        this.cid = in.readString();
        this.packageName = in.readString();
    }

    /**
     * Returns 0 because the parceled content holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        dest.writeString(this.packageName);
    }
}

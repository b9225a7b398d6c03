/*
 * Request body that pairs a mobile number with a package name. Gson sends it under the keys mobile
 * and package_name, and it is parcelable for passing between Android components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileRequest  implements Parcelable {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("package_name")
    public String packageName;

    public MobileRequest(String mobile, String packageName) {
        this.mobile = mobile;
        this.packageName = packageName;
    }

    /**
     * Reads mobile first and packageName second, matching writeToParcel; both sides must keep the
     * same order.
     */
    public MobileRequest(Parcel in) {
        mobile = in.readString();
        packageName = in.readString();
    }

    public static final Creator<MobileRequest> CREATOR = new Creator<MobileRequest>() {
        @Override
        public MobileRequest createFromParcel(Parcel in) {
            return new MobileRequest(in);
        }

        @Override
        public MobileRequest[] newArray(int size) {
            return new MobileRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(packageName);
    }
}

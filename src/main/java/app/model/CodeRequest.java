/*
 * Carries a mobile number, a package name and a code as one request body, serialized to JSON with
 * Gson under the keys mobile, package_name and code, and passed between Android components as a
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CodeRequest implements Parcelable {

    /**
     * Creator for the {@link CodeRequest}.
     */
    public static final Creator<CodeRequest> CREATOR = new Creator() {
        @Override
        public CodeRequest createFromParcel(Parcel source) {
            return new CodeRequest(source);
        }

        @Override
        public CodeRequest[] newArray(int size) {
            return new CodeRequest[size];
        }
    };

    @SerializedName("mobile")
    public String mobile;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("code")
    public String code;

    public CodeRequest(String mobile, String packageName, String code) {
        this.mobile = mobile;
        this.packageName = packageName;
        this.code = code;
    }

    /**
     * The order here, mobile then packageName then code, must stay identical to writeToParcel,
     * since Parcel reads are positional.
     */
    public CodeRequest(Parcel in) {
        this.mobile = in.readString();
        this.packageName = in.readString();
        this.code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.packageName);
        dest.writeString(this.code);
    }
}

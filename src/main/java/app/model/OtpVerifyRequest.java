/*
 * Request body for checking a one-time code, carrying the mobile number, the package name, the OTP
 * and a second code. Gson sends the two codes under the keys otp and code. The Parcel constructor
 * and writeToParcel move all four strings in one shared order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtpVerifyRequest  implements Parcelable {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("otp")
    public String otpCode;
    /**
     * Sent under the JSON key code, separate from the otp value above.
     */
    @SerializedName("code")
    public String verificationCode;

    public OtpVerifyRequest(String mobile, String packageName, String otpCode, String verificationCode) {
        this.mobile = mobile;
        this.packageName = packageName;
        this.otpCode = otpCode;
        this.verificationCode = verificationCode;
    }

    /**
     * The order must match writeToParcel: mobile, packageName, otpCode, verificationCode. Swapping
     * the two codes on one side only would silently exchange their values.
     */
    public OtpVerifyRequest(Parcel in) {
        mobile = in.readString();
        packageName = in.readString();
        otpCode = in.readString();
        verificationCode = in.readString();
    }

    public static final Creator<OtpVerifyRequest> CREATOR = new Creator<OtpVerifyRequest>() {
        @Override
        public OtpVerifyRequest createFromParcel(Parcel in) {
            return new OtpVerifyRequest(in);
        }

        @Override
        public OtpVerifyRequest[] newArray(int size) {
            return new OtpVerifyRequest[size];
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
        dest.writeString(otpCode);
        dest.writeString(verificationCode);
    }
}

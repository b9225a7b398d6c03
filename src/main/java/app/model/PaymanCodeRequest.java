/*
 * Request body carrying a package name and a payman code under the JSON keys package_name and
 * payman_code. It is also parcelable, so it can travel in an Intent or Bundle.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanCodeRequest implements Parcelable {
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("payman_code")
    public String paymanCode;

    public PaymanCodeRequest(String packageName, String paymanCode) {
        this.packageName = packageName;
        this.paymanCode = paymanCode;
    }

    /**
     * Restores packageName and then paymanCode, the same order writeToParcel uses. A Parcel
     * carries no field names, so position alone decides which value lands in which field.
     */
    public PaymanCodeRequest(Parcel in) {
        packageName = in.readString();
        paymanCode = in.readString();
    }

    public static final Creator<PaymanCodeRequest> CREATOR = new Creator<PaymanCodeRequest>() {
        @Override
        public PaymanCodeRequest createFromParcel(Parcel in) {
            return new PaymanCodeRequest(in);
        }

        @Override
        public PaymanCodeRequest[] newArray(int size) {
            return new PaymanCodeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(paymanCode);
    }
}

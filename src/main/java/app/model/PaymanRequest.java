/*
 * Request body that identifies a payman within a transaction by transaction id, package name,
 * payman id and payman code. Each is a string that Gson sends under its snake_case key, and the
 * same four are parceled in a fixed order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanRequest implements Parcelable {

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("payman_id")
    public String paymanId;
    @SerializedName("payman_code")
    public String paymanCode;

    /**
     * Arguments are stored without checks; a null string survives a parcel round trip as null.
     */
    public PaymanRequest(String transactionId, String packageName, String paymanId, String paymanCode) {
        this.transactionId = transactionId;
        this.packageName = packageName;
        this.paymanId = paymanId;
        this.paymanCode = paymanCode;
    }

    /**
     * This order must mirror writeToParcel. With four strings of the same type, a mismatch would
     * not fail; it would silently swap values between fields.
     */
    public PaymanRequest(Parcel in) {
        transactionId = in.readString();
        packageName = in.readString();
        paymanId = in.readString();
        paymanCode = in.readString();
    }

    public static final Creator<PaymanRequest> CREATOR = new Creator<PaymanRequest>() {
        @Override
        public PaymanRequest createFromParcel(Parcel in) {
            return new PaymanRequest(in);
        }

        @Override
        public PaymanRequest[] newArray(int size) {
            return new PaymanRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(packageName);
        dest.writeString(paymanId);
        dest.writeString(paymanCode);
    }
}

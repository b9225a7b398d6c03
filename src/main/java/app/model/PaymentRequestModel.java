/*
 * Payment request body sent to the server. It holds the amount and order id as longs, plus mobile,
 * description, package name, additional data, package and SDK version strings, and a sku. The
 * constructor fills all nine fields as given, and Gson writes them under snake_case keys. The
 * Parcel constructor and writeToParcel move them in one shared order so the object can be handed
 * between Android components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentRequestModel implements Parcelable {
    /**
     * The amount is a whole long, and no unit conversion or scaling happens here.
     */
    @SerializedName("amount")
    public long amount;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("description")
    public String description;
    @SerializedName("order_id")
    public long orderId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("additional_data")
    public String additionalData;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("sku")
    public String sku;

    /**
     * Arguments are stored unchecked, so amount and orderId keep zero or negative values exactly
     * as passed.
     */
    public PaymentRequestModel(long amount, String mobile, String description, long orderId, String packageName, String additionalData, String packageVersion, String sdkVersion,String sku) {
        this.amount = amount;
        this.mobile = mobile;
        this.description = description;
        this.orderId = orderId;
        this.packageName = packageName;
        this.additionalData = additionalData;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.sku = sku;
    }

    /**
     * The order interleaves longs and strings: amount, mobile, description, orderId, then five
     * strings. Reading a long where a string was written would misread the rest of the stream, so
     * this constructor and writeToParcel must change together.
     */
    public PaymentRequestModel(Parcel in) {
        amount = in.readLong();
        mobile = in.readString();
        description = in.readString();
        orderId = in.readLong();
        packageName = in.readString();
        additionalData = in.readString();
        packageVersion = in.readString();
        sdkVersion = in.readString();
        sku = in.readString();
    }

    public static final Creator<PaymentRequestModel> CREATOR = new Creator<PaymentRequestModel>() {
        @Override
        public PaymentRequestModel createFromParcel(Parcel in) {
            return new PaymentRequestModel(in);
        }

        @Override
        public PaymentRequestModel[] newArray(int size) {
            return new PaymentRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(mobile);
        dest.writeString(description);
        dest.writeLong(orderId);
        dest.writeString(packageName);
        dest.writeString(additionalData);
        dest.writeString(packageVersion);
        dest.writeString(sdkVersion);
        dest.writeString(sku);
    }
}

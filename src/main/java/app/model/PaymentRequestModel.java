package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b.a.a.e.a.e0.c_2;

public class PaymentRequestModel implements Parcelable {
    @c_2("amount")
    public long amount;
    @c_2("mobile")
    public String mobile;
    @c_2("description")
    public String description;
    @c_2("order_id")
    public long orderId;
    @c_2("package_name")
    public String packageName;
    @c_2("additional_data")
    public String additionalData;
    @c_2("package_version")
    public String packageVersion;
    @c_2("sdk_version")
    public String sdkVersion;
    @c_2("sku")
    public String sku;

    /**
     * Nine arguments of which seven are strings, so adjacent strings can be swapped without a
     * compile error.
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
     * The order is long, two strings, long, then five strings. Reading a long where a string was
     * written corrupts every field after it.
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
        // Must match the Parcel constructor in both order and type. A new field goes at the same
        // position in both.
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

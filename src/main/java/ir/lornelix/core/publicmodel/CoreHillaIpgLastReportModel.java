/*
 * Holds one payment report entry: amount, sku, order id, transaction id and timestamp. Gson maps
 * it from JSON through the SerializedName keys, and Parcelable lets it travel between Android
 * components. writeToParcel and the Parcel constructor must use the same field order, one long
 * then four strings, because a Parcel is read back by position.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoreHillaIpgLastReportModel implements Parcelable {

    /**
     * Parsed from JSON as a whole number; timestamp, by contrast, stays the raw string received.
     */
    @SerializedName("amount")
    public long amount;

    @SerializedName("sku")
    public String sku;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("timestamp")
    public String timestamp;

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side would put the
     * strings into the wrong fields without any error.
     */
    public CoreHillaIpgLastReportModel(Parcel in) {
        amount = in.readLong();
        sku = in.readString();
        orderId = in.readString();
        transactionId = in.readString();
        timestamp = in.readString();
    }

    public long getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Plain field assignment with no validation; any string field may be null and still parcels
     * and prints.
     */
    public CoreHillaIpgLastReportModel(long amount, String sku, String orderId, String transactionId, String timestamp) {
        this.amount = amount;
        this.sku = sku;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(sku);
        dest.writeString(orderId);
        dest.writeString(transactionId);
        dest.writeString(timestamp);
    }

    /**
     * The framework calls createFromParcel through this CREATOR to rebuild instances, and newArray
     * when unparcelling arrays.
     */
    public static final Creator<CoreHillaIpgLastReportModel> CREATOR = new Creator<CoreHillaIpgLastReportModel>() {
        @Override
        public CoreHillaIpgLastReportModel createFromParcel(Parcel in) {
            return new CoreHillaIpgLastReportModel(in);
        }

        @Override
        public CoreHillaIpgLastReportModel[] newArray(int size) {
            return new CoreHillaIpgLastReportModel[size];
        }
    };

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes.
        return "CoreHillaIpgLastReportModel{" +
                "amount=" + amount +
                ", sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}

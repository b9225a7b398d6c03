/*
 * Holds the gateway's payment reply, filled by Gson from its serialized names and passed between
 * components as a Parcelable; it has no public constructor.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What the gateway page hands back through the JavaScript bridge. Status code 400 means paid.
 */
public class CoreIpgCallbackModel implements Parcelable {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("return_rrn")
    public String returnRrn;
    /**
     * The amount stays text, so no number parsing happens here.
     */
    @SerializedName("return_amount")
    public String returnAmount;
    /**
     * A primitive, so a reply without status_code leaves 0.
     */
    @SerializedName("status_code")
    public int statusCode;

    /**
     * Reads four strings and then the status int, the same order writeToParcel writes them.
     */
    protected CoreIpgCallbackModel(Parcel in) {
        orderId = in.readString();
        transactionId = in.readString();
        returnRrn = in.readString();
        returnAmount = in.readString();
        statusCode = in.readInt();
    }

    public static final Creator<CoreIpgCallbackModel> CREATOR = new Creator<CoreIpgCallbackModel>() {
        @Override
        public CoreIpgCallbackModel createFromParcel(Parcel in) {
            return new CoreIpgCallbackModel(in);
        }

        @Override
        public CoreIpgCallbackModel[] newArray(int size) {
            return new CoreIpgCallbackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(transactionId);
        dest.writeString(returnRrn);
        dest.writeString(returnAmount);
        dest.writeInt(statusCode);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReturnRrn() {
        return returnRrn;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Any other code, including 0 from a missing field, counts as not paid.
        return statusCode == 400;
    }
}

package sdk.core.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a verify request: the gateway payment to verify.
 */
public class VerifyRequestModel {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("rrn")
    public String rrn;

    public VerifyRequestModel(String orderId, String transactionId, String rrn) {
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.rrn = rrn;
    }
}

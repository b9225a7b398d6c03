package internal.sdk.core.model;

import app.model.BaseResponse;
import app.model.TransactionResult;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a new transaction: its status and the transaction the server opened.
 */
public class TransactionResponse extends BaseResponse {
    @SerializedName("result_send")
    public TransactionResult result;

    protected TransactionResponse() {
        super(null);
    }
}

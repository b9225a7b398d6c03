/*
 * Reply whose "result_verify" field Gson reads into a verify model; the status starts unset.
 */
package app.model;

import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse extends BaseResponse {
    @SerializedName("result_verify")
    public CoreTransactionVerifyModel verify;

    protected VerifyResponse() {
        super(null);
    }
}

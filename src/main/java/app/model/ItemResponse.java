/*
 * Reply whose "result_storage" field Gson reads into a storage model, beside the status.
 */
package app.model;

import ir.lornelix.core.publicmodel.CoreStorageModel;

import com.google.gson.annotations.SerializedName;

public class ItemResponse extends BaseResponse {
    @SerializedName("result_storage")
    public CoreStorageModel item;

    protected ItemResponse() {
        super(null);
    }
}

/*
 * Reply whose "result_storage" field Gson reads into a StorageToken beside the status.
 */
package app.model;


import com.google.gson.annotations.SerializedName;

public class InsertResponse extends BaseResponse {
    @SerializedName("result_storage")
    public StorageToken storageResult;

    protected InsertResponse() {
        super(null);
    }
}

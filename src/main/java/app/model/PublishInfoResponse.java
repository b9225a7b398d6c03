/*
 * Reply whose "result_publish" field Gson reads into a publish model; the status stays unset until
 * Gson fills it.
 */
package app.model;

import ir.lornelix.core.publicmodel.CorePublishModel;

import com.google.gson.annotations.SerializedName;

public class PublishInfoResponse extends BaseResponse {
    @SerializedName("result_publish")
    public CorePublishModel publishModel;

    protected PublishInfoResponse() {
        super(null);
    }
}

/*
 * Reply whose "result_report_cid_amount_last" list Gson reads into report models; passing null to
 * the base constructor leaves the status unset until Gson fills it.
 */
package app.model;

import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IpgReportListResponse extends BaseResponse {
    @SerializedName("result_report_cid_amount_last")
    public List<CoreHillaIpgLastReportModel> reports;

    protected IpgReportListResponse() {
        super(null);
    }
}

/*
 * Response wrapper exposing a report payload that Gson reads from the key
 * result_report_cid_amount.
 */
package app.model;

import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;

import com.google.gson.annotations.SerializedName;

public class ReportResponse extends BaseResponse {
    @SerializedName("result_report_cid_amount")
    public CoreHillaVasReportModel reportResult;

    protected ReportResponse() {
        super(null);
    }
}

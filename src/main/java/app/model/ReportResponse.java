package app.model;

import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;

import b.a.a.e.a.e0.c_2;

/**
 * Adds only the report result. This class declares no Parcel constructor or CREATOR.
 */
public class ReportResponse extends BaseResponse {
    @c_2("result_report_cid_amount")
    public CoreHillaVasReportModel reportResult;

    protected ReportResponse() {
        super(null);
    }
}

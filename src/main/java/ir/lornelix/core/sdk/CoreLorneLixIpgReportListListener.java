/*
 * Callback that gets a list of report models through onResult, or a message and an int type
 * through onFailed.
 */
package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;

import java.util.List;

public interface CoreLorneLixIpgReportListListener {
    void onResult(List<CoreHillaIpgLastReportModel> list);

    void onFailed(String message, int type);
}

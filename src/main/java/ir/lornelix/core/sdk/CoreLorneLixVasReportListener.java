/*
 * Gets a CoreHillaVasReportModel through onResult, or a message and type through onFailed.
 */
package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;

public interface CoreLorneLixVasReportListener {
    void onResult(CoreHillaVasReportModel model);

    void onFailed(String message, int type);
}

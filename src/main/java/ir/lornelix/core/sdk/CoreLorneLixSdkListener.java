package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;

/**
 * The host's callback for the results that coreGetPaymentResult reads from an activity result.
 */
public interface CoreLorneLixSdkListener {
    void paymentResult(CoreIpgCallbackModel model, boolean status);

    void directDebitResult(CoreDirectdebitPayModel model, boolean status);

    void verifyResult(CoreTransactionVerifyModel model, boolean status);

    void failed(String message, int type);
}

// Stand-in for the Unity game's activity (the manifest's launcher): it sets
// UnityPlayer.currentActivity, as the engine does, and draws nothing. As the game's activity does,
// it hands the results of the payment SDK's screens to the SDK, whose replies reach the game's
// object "LorneLixPayment" as UnitySendMessage lines (the model's JSON, or the failure's).
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.publicmodel.ErrorModel;
import ir.lornelix.core.sdk.CoreLorneLixSdk;
import ir.lornelix.core.sdk.CoreLorneLixSdkListener;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CoreLorneLixSdk.coreGetPaymentResult(requestCode, resultCode, data, new CoreLorneLixSdkListener() {
            @Override
            public void paymentResult(CoreIpgCallbackModel model, boolean status) {
                send("paymentResult", model);
            }

            @Override
            public void directDebitResult(CoreDirectdebitPayModel model, boolean status) {
                send("directDebitResult", model);
            }

            @Override
            public void verifyResult(CoreTransactionVerifyModel model, boolean status) {
                send("verifyResult", model);
            }

            @Override
            public void failed(String message, int type) {
                send("failedSDK", new ErrorModel(type, message));
            }
        });
    }

    private static void send(String method, Object model) {
        UnityPlayer.UnitySendMessage("LorneLixPayment", method, new Gson().toJson(model));
    }
}

/*
 * Sends legacy native ad events to Unity through the base communicator. show serializes the ad id
 * and banner content as NativeShowInfo JSON under OnLegacyNativeAdShow, and destroy sends the bare
 * ad id under OnLegacyNativeAdDestroy.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent;
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.unity.AbstractUnityCommunicator;
import ir.tapsell.mediation.unity.UnityGateway;

public final class LegacyNativeBannerCommunicator extends AbstractUnityCommunicator {
    public LegacyNativeBannerCommunicator(UnityGateway unityGateway, TapsellMoshi tapsellMoshi) {
        // Java requires super to run first, so null arguments reach the base class before these
        // checks reject them.
        super(unityGateway, tapsellMoshi);
        unityGateway.getClass();
        tapsellMoshi.getClass();
    }

    public final void show(String adId, LegacyNativeBannerContent adContent) {
        adId.getClass();
        adContent.getClass();
        sendMessageToUnity("OnLegacyNativeAdShow", toJson(NativeShowInfo.class, new NativeShowInfo(adId, adContent)));
    }

    public final void destroy(String adId) {
        adId.getClass();
        sendMessageToUnity("OnLegacyNativeAdDestroy", adId);
    }
}

/*
 * Serializes billboard native ad events to JSON and sends them to Unity as named messages through
 * the parent communicator. The destroy event builds its payload from the unique and placement ids,
 * while the show event serializes the info it is given.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo;
import ir.tapsell.mediation.adapter.billboard.unity.BillboardNativeAdDestroyInfo;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.unity.AbstractUnityCommunicator;
import ir.tapsell.mediation.unity.UnityGateway;

import kotlin.jvm.internal.Intrinsics;

public final class BillboardUnityCommunicator extends AbstractUnityCommunicator {
	public BillboardUnityCommunicator(UnityGateway unityGateway, TapsellMoshi moshi) {
		// Java runs the parent constructor first, so these not-null checks happen only after the
		// arguments have been handed to it.
		super(unityGateway, moshi);
		Intrinsics.checkNotNullParameter(unityGateway, "unityGateway");
		Intrinsics.checkNotNullParameter(moshi, "moshi");
	}

	public final void destroyNativeAd(String uniqueId, String placementId) {
		Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
		Intrinsics.checkNotNullParameter(placementId, "placementId");
		sendMessageToUnity("OnBillboardNativeAdDestroy", toJson(BillboardNativeAdDestroyInfo.class, new BillboardNativeAdDestroyInfo(uniqueId, placementId)));
	}

	public final void showNativeAd(BillboardNativeAdShowInfo adInfo) {
		Intrinsics.checkNotNullParameter(adInfo, "adInfo");
		sendMessageToUnity("OnBillboardNativeAdShow", toJson(BillboardNativeAdShowInfo.class, adInfo));
	}
}

// Stand-in for the legacy Tapsell ad SDK's banner listener (see ir.tapsell.sdk.Tapsell): the
// events that the mediation's legacy adapter handles.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onRequestFilled();

    void onHideBannerView();

    void onAdClicked();
}

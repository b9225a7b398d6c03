// Stand-in for the legacy Tapsell ad SDK's request listener (see Tapsell): the callbacks that the
// mediation's legacy adapter overrides.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}

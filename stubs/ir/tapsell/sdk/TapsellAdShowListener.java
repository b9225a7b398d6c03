// Stand-in for the legacy Tapsell ad SDK's show listener (see Tapsell): the callbacks that the
// mediation's legacy adapter overrides.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onError(String message) {
    }

    public void onRewarded(boolean completed) {
    }

    public void onAdClicked() {
    }
}

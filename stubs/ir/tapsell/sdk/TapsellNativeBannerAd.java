// Stand-in for the legacy Tapsell ad SDK's native banner ad (see Tapsell): the texts of a filled
// native ad; it has no images, so their addresses are null.
package ir.tapsell.sdk;

public class TapsellNativeBannerAd {
    public final String adId;
    public final String title;
    public final String description;
    public final String callToActionText;
    public final String iconUrl = null;
    public final String portraitImageUrl = null;
    public final String landscapeImageUrl = null;

    TapsellNativeBannerAd(String adId, String title, String description, String callToActionText) {
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.callToActionText = callToActionText;
    }
}

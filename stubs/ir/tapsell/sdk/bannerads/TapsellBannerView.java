// Stand-in for the legacy Tapsell ad SDK's banner view (see ir.tapsell.sdk.Tapsell): loading fills
// it for the zone with a plain placeholder of the banner's size, and a tap on it is reported as a
// click. It shows no real ad and pays nobody.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.StandInAds;

public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, TapsellBannerType type) {
        String adId = StandInAds.fill(zoneId);
        StandInAds.post(() -> {
            if (adId == null) {
                listener.onNoAdAvailable();
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0, 121, 107));
            addView(ad, new LayoutParams((int) (type.width * density), (int) (type.height * density)));
            setOnClickListener(view -> listener.onAdClicked());
            listener.onRequestFilled();
        });
    }
}

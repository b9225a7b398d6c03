/*
 * Page that renders in a separate FullScreenAdActivity. launchActivity registers a listener for
 * this page under the config id in the shared full-screen callbacks, then starts the activity with
 * that id as the fullscreen-ad-id extra. close dismisses the activity once it has been stored in
 * the activity field.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;

import kotlin.Pair;

public abstract class FullScreenPage extends BillboardPage {
    public FullScreenAdActivity activity;
    public final FullScreenAdCallbacks callbacks;

    public FullScreenPage(BillboardAdConfig adConfig, FrameLayout frameLayout) {
        super(adConfig, frameLayout);
        this.callbacks = ((BillboardComponentImpl) this.billboard).fullScreenAdCallbacks();
    }

    @Override
    public final void attachLayout(Context context) {
        context.getClass();
        ConstraintLayout createRootLayout = createRootLayout();
        this.rootLayout = createRootLayout;
        this.container.addView(createRootLayout);
    }

    @Override
    public final void launchActivity(Context context) {
        context.getClass();
        FullScreenAdCallbacks adCallbacks = this.callbacks;
        String id = this.config.id;
        FullScreenPageListener pageListener = new FullScreenPageListener(this);
        adCallbacks.getClass();
        id.getClass();
        // The listener is put in the map before the activity is started, so it is already present
        // under the id when the new activity runs; a second launch with the same id replaces it.
        adCallbacks.callbacks.put(id, pageListener);
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        Pair[] extras = {new Pair("fullscreen-ad-id", this.config.id)};
        Pair extra = extras[0];
        intent.putExtra((String) extra.getFirst(), (String) extra.getSecond());
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void close() {
        FullScreenAdActivity fullScreenAdActivity = this.activity;
        // Until activity has been set, close does nothing.
        if (fullScreenAdActivity != null) {
            fullScreenAdActivity.dismiss();
        }
    }
}

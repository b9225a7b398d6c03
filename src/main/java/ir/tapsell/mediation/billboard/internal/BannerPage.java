package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;

/**
 * A page drawn in the banner container that the game hands in; it has no activity of its own.
 */
public final class BannerPage extends BillboardPage {
    public BannerPage(BillboardAdConfig adConfig, FrameLayout frameLayout) {
        super(adConfig, frameLayout);
    }

    @Override
    public final void attachLayout(Context context) {
        ConstraintLayout createRootLayout = createRootLayout();
        this.rootLayout = createRootLayout;
        this.container.addView(createRootLayout);
    }

    /**
     * Draws the page in the game's banner container: drawn, it makes its impression; else the show
     * fails.
     */
    public final void show(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(this.container, params);
        attachLayout(parent.getContext());
        try {
            draw();
        } catch (IllegalAdStateException e) {
            this.store.getOnShowFailure().accept(new BillboardShowFailure(this.config.id, String.valueOf(e.getMessage())));
            return;
        }
        this.store.getOnImpression().accept(this.config.id);
    }

    @Override
    public final void close() {
        this.container.removeAllViews();
    }

    @Override
    public final void launchActivity(Context context) throws IllegalAdStateException {
        throw new IllegalAdStateException("A banner page is shown in its container");
    }
}

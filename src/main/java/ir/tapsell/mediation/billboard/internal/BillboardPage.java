/*
 * Base for one billboard ad shown as a sequence of pages taken from its config. Construction looks
 * up the billboard component in TapsellInternals and takes its store, failing if the component is
 * absent, and starts in INITIATED. Subclasses supply attachLayout, which in FullScreenPage sets
 * rootLayout, plus launchActivity and close. draw then takes the next page, renders it into
 * rootLayout, schedules its show and hide and moves the state to ACTIVE.
 */
package ir.tapsell.mediation.billboard.internal;

import app.bundle.BundleCreator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.Pair;
import kotlin.Unit;

public abstract class BillboardPage {
    public final BillboardComponent billboard;
    public final BillboardAdConfig config;
    public final FrameLayout container;
    /**
     * Index of the page nextPage will return next; it equals the number of pages already handed
     * out, so it ranges from 0 to pages.size().
     */
    public int nextPageIndex;
    public ConstraintLayout rootLayout;
    public AdState state;
    public final BillboardStore store;

    public BillboardPage(BillboardAdConfig adConfig, FrameLayout frameLayout) {
        adConfig.getClass();
        frameLayout.getClass();
        this.config = adConfig;
        this.container = frameLayout;
        BillboardComponent billboardComponent = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        if (billboardComponent != null) {
            this.billboard = billboardComponent;
            this.store = ((BillboardComponentImpl) billboardComponent).store();
            this.state = AdState.INITIATED;
            return;
        }
        BundleCreator.throwTapsellException("Unable to find billboard component in onboard ad");
        throw null;
    }

    public final ConstraintLayout createRootLayout() {
        ConstraintLayout constraintLayout = new ConstraintLayout(this.container.getContext());
        constraintLayout.setId(View.generateViewId());
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return constraintLayout;
    }

    public final void logInvalidState(String str) {
        Tlog.INSTANCE.warn_L5T3pkA(LogTags.BILLBOARD, LogTags.ONBOARD_AD, "Ad `" + str + "` was called with an invalid state", new Pair("State", this.state.name()));
    }

    /**
     * Returns the page most recently handed out by nextPage, or null before the first one; for
     * example, after two nextPage calls the index is 2 and page 1 is returned.
     */
    public final AdPage getPreviousPage() {
        Integer valueOf = Integer.valueOf(this.nextPageIndex);
        if (valueOf.intValue() <= 0) {
            valueOf = null;
        }
        if (valueOf != null) {
            return this.config.pages.get(valueOf.intValue() - 1);
        }
        return null;
    }

    /**
     * Advances only when a page is returned: with three pages, indexes 0, 1 and 2 are returned and
     * the index stops at 3, after which every call yields null without moving.
     */
    public final AdPage nextPage() {
        Integer valueOf = Integer.valueOf(this.nextPageIndex);
        if (valueOf.intValue() >= this.config.pages.size()) {
            valueOf = null;
        }
        if (valueOf == null) {
            return null;
        }
        int intValue = valueOf.intValue();
        this.nextPageIndex++;
        return this.config.pages.get(intValue);
    }

    public final void draw() throws IllegalAdStateException {
        Unit drawn;
        // draw is accepted only in INITIATED, and any other state throws, so a second draw after a
        // successful one fails because the state is then ACTIVE.
        if (this.state == AdState.INITIATED) {
            AdPage nextPage = nextPage();
            if (nextPage != null) {
                ConstraintLayout constraintLayout = this.rootLayout;
                if (constraintLayout != null) {
                    constraintLayout.setBackgroundColor(nextPage.backgroundColor);
                }
                nextPage.pageController.renderElements(constraintLayout, nextPage.elements);
                if (constraintLayout != null) {
                    nextPage.attachTo(constraintLayout);
                }
                nextPage.scheduleShow();
                nextPage.scheduleHide();
                this.state = AdState.ACTIVE;
                drawn = Unit.INSTANCE;
            } else {
                drawn = null;
            }
            // With no page left the ad is closed instead of drawn, and the state stays INITIATED.
            if (drawn == null) {
                Tlog.INSTANCE.error_L5T3pkA(LogTags.BILLBOARD, LogTags.ONBOARD_AD, "Received draw call but no page was found");
                close();
                return;
            }
            return;
        }
        throw new IllegalAdStateException("Received draw call for a " + this.state + " ad");
    }

    public abstract void attachLayout(Context context);

    public abstract void close();

    public abstract void launchActivity(Context context) throws IllegalAdStateException;
}

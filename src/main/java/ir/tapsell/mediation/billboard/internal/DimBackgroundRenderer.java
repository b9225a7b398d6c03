/*
 * Shows a translucent dark overlay that holds an overlay spec's elements above a page layout. The
 * first render builds the overlay view, adds it to the given layout and has the ElementRenderer
 * render the elements into it. Later renders reuse the cached view, make it visible again and call
 * appear on each element instead of rendering them again.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.Unit;


public final class DimBackgroundRenderer {
    public final ElementRenderer callbacks;
    public final Context context;
    public ConstraintLayout dimView;

    public DimBackgroundRenderer(Context appContext, ElementRenderer elementRenderer) {
        appContext.getClass();
        elementRenderer.getClass();
        this.context = appContext;
        this.callbacks = elementRenderer;
    }

    public final void render(PageTiming overlaySpec, ConstraintLayout constraintLayout) {
        int i;
        overlaySpec.getClass();
        constraintLayout.getClass();
        ConstraintLayout constraintLayout2 = this.dimView;
        Unit shown = null;
        if (constraintLayout2 != null) {
            constraintLayout2.setVisibility(View.VISIBLE);
            for (BillboardElement element : overlaySpec.elements) {
                element.appear(this.context);
            }
            shown = Unit.INSTANCE;
        }
        if (shown == null) {
            ConstraintLayout constraintLayout3 = new ConstraintLayout(this.context);
            constraintLayout3.setId(View.generateViewId());
            try {
                float f = overlaySpec.dimAmount;
                // A dimAmount outside 0 to 1, or NaN, falls back to 0.5; for example, 0.5 gives
                // round(127.5) = 128, which is hex 80 and the color #80000000.
                if (!(0.0d <= ((double) f) && ((double) f) <= 1.0d)) {
                    f = 0.5f;
                }
                // Alpha byte in hex, padded to two digits, over black.
                String num = Integer.toHexString(Math.round(255 * f));
                // Example: if the rounding yields 7, the hex "7" is padded to "07", giving #07000000.
                if (num.length() < 2) {
                    num = "0".concat(num);
                }
                i = Color.parseColor('#' + num + "000000");
            } catch (IllegalArgumentException e) {
                Tlog.INSTANCE.error_Op7Jot0(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Error trying to parse dim background color", e);
                // If the built string fails to parse, the overlay uses opaque Color.GRAY instead.
                i = Color.GRAY;
            }
            constraintLayout3.setBackgroundColor(i);
            // An elevation of 25 raises the overlay above sibling views of lower elevation in the
            // same layout.
            constraintLayout3.setElevation(25.0f);
            this.dimView = constraintLayout3;
            constraintLayout.addView(constraintLayout3, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            this.callbacks.renderElements(constraintLayout3, overlaySpec.elements);
        }
    }
}

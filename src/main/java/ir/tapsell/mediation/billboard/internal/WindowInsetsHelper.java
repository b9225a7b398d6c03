/*
 * Turns window insets into margins on the view they are dispatched to. setupInsetsListener
 * installs applyInsets on a FrameLayout. applyInsets always covers the system bars and adds the
 * display cutout only when the device reports a non-empty cutout whose top part is off-center. It
 * writes the result as margins when the view has margin layout params and then consumes the
 * insets.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;


import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class WindowInsetsHelper {
    public static void setupInsetsListener(FrameLayout frameLayout) {
        frameLayout.getClass();
        frameLayout.setOnApplyWindowInsetsListener(WindowInsetsHelper::applyInsets);
    }

    public static final WindowInsets applyInsets(View view, WindowInsets windowInsets) {
        int type;
        view.getClass();
        windowInsets.getClass();
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        boolean hasCutout = false;
        if (displayCutout != null) {
            List<Rect> boundingRects = displayCutout.getBoundingRects();
            boundingRects.getClass();
            // Any non-empty bounding rectangle counts as a cutout, and a list holding only empty
            // rectangles is treated as no cutout.
            if (!(boundingRects instanceof Collection) || !boundingRects.isEmpty()) {
                Iterator<Rect> iterator = boundingRects.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (!iterator.next().isEmpty()) {
                        hasCutout = true;
                        break;
                    }
                }
            }
            if (hasCutout) {
                // Example on a 1080 px wide screen: the middle band runs from 432 to 648, so a top
                // cutout centered at 540 keeps only the system bars, while one centered at 100
                // adds the cutout inset.
                float f = (float) Resources.getSystem().getDisplayMetrics().widthPixels;
                // When there is no top cutout, getBoundingRectTop gives an empty rectangle
                // centered at x = 0, which lies outside the band, so the cutout inset is added.
                float exactCenterX = displayCutout.getBoundingRectTop().exactCenterX();
                // Only a top cutout outside the middle fifth of the screen adds its own inset.
                if (!(0.4f * f <= exactCenterX && exactCenterX <= f * 0.6f)) {
                    type = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
                } else {
                    type = WindowInsets.Type.systemBars();
                }
            } else {
                type = WindowInsets.Type.systemBars();
            }
        } else {
            type = WindowInsets.Type.systemBars();
        }
        Insets insets = windowInsets.getInsets(type);
        insets.getClass();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        // Without margin layout params nothing is applied, yet the insets are still consumed.
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(insets.left, insets.top, insets.right, insets.bottom);
        }
        // Returning CONSUMED stops these insets from being dispatched further to the view's
        // children.
        return WindowInsets.CONSUMED;
    }
}

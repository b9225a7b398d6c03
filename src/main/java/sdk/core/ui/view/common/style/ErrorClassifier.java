/*
 * Builds the bottom panel for screens that stack rows. The panel is a vertical LinearLayout with
 * the selection colour as background, filling the parent's width at the given pixel height, pinned
 * to the bottom.
 */
package sdk.core.ui.view.common.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.lornelix.core.R;

/**
 * The screens' helpers for screens whose panel stacks its rows: the panel is a vertical
 * LinearLayout.
 */
public class ErrorClassifier extends internal.sdk.core.common.helper.util.ErrorClassifier {

    public static ViewGroup createContentLayout(Context context, int heightPx) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.portal_selection);
        // The params are RelativeLayout ones, so the panel belongs in a RelativeLayout parent;
        // heightPx is taken as pixels, not dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.setLayoutParams(params);
        return content;
    }
}

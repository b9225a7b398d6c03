package layout.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.model.TextPair;

import java.util.List;

/**
 * Layout helpers of the SDK screens, which build their views in code.
 */
public class LayoutUtils {

    public static int dimenToPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** Gives the view its id and returns new RelativeLayout params of the given size. */
    public static RelativeLayout.LayoutParams createParamsWithId(View view, int id, int width, int height) {
        view.setId(id);
        return new RelativeLayout.LayoutParams(width, height);
    }

    /** Adds two rules to the params and sets them on the view. */
    public static void addRulesAndApply(RelativeLayout.LayoutParams params, int rule1, int rule2, View view, RelativeLayout.LayoutParams viewParams) {
        params.addRule(rule1);
        params.addRule(rule2);
        view.setLayoutParams(viewParams);
    }

    /** Puts the background image into the parent and returns the row to lay over it. */
    public static LinearLayout createButtonWithBackground(ImageView background, RelativeLayout.LayoutParams params, RelativeLayout parent, ImageView image, Context context) {
        background.setLayoutParams(params);
        parent.addView(background);
        return new LinearLayout(context);
    }

    public static LinearLayout.LayoutParams createTextParams(TextView view, float textSize, int width, int height) {
        view.setTextSize(textSize);
        return new LinearLayout.LayoutParams(width, height);
    }

    public static void applyTextStyle(TextView view, float textSize, int width, int height) {
        view.setLayoutParams(createTextParams(view, textSize, width, height));
    }

    public static void applyTextStyleWithRule(TextView view, float textSize, int width, int height, int rule) {
        view.setTextSize(textSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        view.setLayoutParams(params);
    }

    /** Adds two query pairs. */
    public static void addPairs(String key1, String value1, List<TextPair> pairs, String key2, String value2) {
        pairs.add(new TextPair(key1, value1));
        pairs.add(new TextPair(key2, value2));
    }
}

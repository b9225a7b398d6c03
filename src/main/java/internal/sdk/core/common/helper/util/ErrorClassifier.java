package internal.sdk.core.common.helper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ir.lornelix.core.R;

/**
 * The SDK screens' helpers: the dialog-like root and content layouts, colours and text sizes from
 * the resources, amounts, the app's name, and the error types that a failed screen reports.
 */
public class ErrorClassifier {

    /** A full-screen layout with a see-through background; the content sits at its bottom. */
    public static ViewGroup createRootLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundResource(R.color.activity_transparent);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** The screen's panel, heightPx high, at the bottom of the root. */
    public static ViewGroup createContentLayout(Context context, int heightPx) {
        RelativeLayout content = new RelativeLayout(context);
        content.setBackgroundResource(R.color.portal_selection);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.setLayoutParams(params);
        return content;
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    /** A text-size dimension in sp, as TextView.setTextSize takes it. */
    public static float getTextSize(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Groups the digits in threes ("1500000" gives "1,500,000"); null when it is no number. */
    public static String formatAmount(String amount) {
        try {
            return String.format(java.util.Locale.US, "%,d", Long.parseLong(amount.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The drawable of that name in the app's resources, 0 when there is none. */
    public static int drawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int radiusPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.labelRes == 0 ? String.valueOf(info.nonLocalizedLabel) : context.getString(info.labelRes);
    }

    /** The error type of a failure reason, or of "Response" for a reply the SDK did not accept. */
    public static int getErrorType(String key) {
        if ("NoInternetConnection".equals(key)) {
            return 1;
        } else if ("ServerDown".equals(key)) {
            return 2;
        } else if ("Response".equals(key)) {
            return 8;
        }
        return 3;
    }

    public static String getErrorMessage(int type) {
        switch (type) {
            case 1:
                return "No internet connection";
            case 2:
                return "The server is not reachable";
            case 8:
                return "The server's reply was not accepted";
            case 11:
                return "The phone number is not set";
            default:
                return "Unknown error";
        }
    }
}

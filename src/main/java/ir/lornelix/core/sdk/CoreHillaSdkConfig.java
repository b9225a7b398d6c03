package ir.lornelix.core.sdk;

import android.content.Context;

/**
 * Reads the SDK settings that registration stored in the HILLA_PAY_PREF preferences. An empty api
 * key means the game has not registered yet.
 */
public class CoreHillaSdkConfig {

    public static String getApiKey(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_API_KEY", "");
    }

    /** Corner radius of the list rows in dp; below 0 means unset. */
    public static int getCurvedSize(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getInt("HILLA_PAY_CURVED_SIZE", -1);
    }

    /** Drawable of the list rows' main image; 0 or below means unset. */
    public static int getImgMain2(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getInt("HILLA_PAY_IMG_MAIN", 0);
    }

    /** Label of the phone form; null means the default text. */
    public static String getPhoneLabel(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PHONE_LABEL", null);
    }

    /** Label of the code form; null means the default text. */
    public static String getCodeLabel(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_CODE_LABEL", null);
    }
}

/*
 * Static helpers for newer platform APIs: one reads the SDK extension level for API 30, and the
 * other queries insets of the given types regardless of visibility.
 */
package androidx.work.impl.utils;

import android.os.ext.SdkExtensions;
import android.view.WindowInsets;

public abstract class c_2 {
    public static int a() {
        int extensionVersion;
        extensionVersion = SdkExtensions.getExtensionVersion(30);
        return extensionVersion;
    }

    public static void o(
            WindowInsets windowInsets,
            int types
    ) {
        windowInsets.getInsetsIgnoringVisibility(types);
    }
}

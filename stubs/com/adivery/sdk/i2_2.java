// Stand-in for a class of the Adivery ad SDK (not served by any registry), with only the member
// the project's code calls: k() makes a new, empty list of what the SDK collects.
package com.adivery.sdk;

import java.util.ArrayList;

public final class i2_2 {
    private i2_2() {
    }

    public static Object k() {
        return new ArrayList<Object>();
    }
}

// Stand-in for a class of the Adivery ad SDK (not served by any registry), with only the member
// the project's code calls: a(Throwable) turns a failure into the SDK's error text.
package com.adivery.sdk;

public final class s_2 {
    private s_2() {
    }

    public static Object a(Throwable error) {
        return String.valueOf(error.getMessage());
    }
}

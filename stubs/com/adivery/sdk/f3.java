// Stand-in for an interface of the Adivery ad SDK (not served by any registry): a supplier, with
// only the member the project's code calls.
package com.adivery.sdk;

public interface f3 {
    Object get();
}

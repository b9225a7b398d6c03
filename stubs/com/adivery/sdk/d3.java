// Stand-in for an interface of the Adivery ad SDK (not served by any registry): a one-argument
// function, with only the member the project's code calls.
package com.adivery.sdk;

public interface d3 {
    Object a(Object arg);
}

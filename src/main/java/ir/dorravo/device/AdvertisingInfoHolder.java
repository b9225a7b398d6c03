/*
 * Pairs a fixed Context with a mutable AdvertisingInfo field, which stays null until something
 * assigns it.
 */
package ir.dorravo.device;

import android.content.Context;

import ir.dorravo.utils.common.AdvertisingInfo;

public final class AdvertisingInfoHolder {
    public final Context context;
    public AdvertisingInfo advertisingInfo;

    public AdvertisingInfoHolder(Context context) {
        this.context = context;
    }
}

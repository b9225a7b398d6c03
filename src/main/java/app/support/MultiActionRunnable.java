/*
 * Packs a static call and its two arguments into one Runnable, so many different deferred actions
 * share a single class. Kind picks the call, and first and second are cast to the types that call
 * expects. A mismatched pair therefore throws ClassCastException only when run executes, not at
 * construction. Kinds 0 to 9 forward to ad, notification and permission helpers, kind 10 updates
 * view tags inline, and any other kind applies a Typeface through u0_2.b.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.u0_2;

import com.adivery.sdk.b1_2;
import com.adivery.sdk.networks.adivery.AdActivity;
import com.adivery.sdk.p1_2;
import com.adivery.sdk.y0_2;
import com.adivery.sdk.z0_2;

import ir.dorravo.notification.inapp.InAppMessageContent;
import ir.dorravo.notification.messages.downstream.InAppMessage;
import ir.dorravo.notification.prompt.MetrixPermissionsActivity;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.tpslbh;

import views.ViewTagTransition;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                y0_2.a((y0_2) first, (b1_2) second);
                break;
            case 1:
                z0_2.a((z0_2) first, (com.adivery.sdk.x_2) second);
                break;
            case 2:
                ir.dorravo.notification.g.q_2.a_2.b((InAppMessage) first, (InAppMessageContent) second);
                break;
            case 3:
                TapsellAdvertisingIdProvider.b((Context) first, (TapsellAdvertisingIdProvider.AdvertisingIdListener) second);
                break;
            case 4:
                TapsellAdvertisingIdProvider.a((Context) first, (tpslbh) second);
                break;
            case 5:
                AdActivity.a_2.a((p1_2) first, (Context) second);
                break;
            case 6:
                ir.dorravo.notification.h.d_2.a((ir.dorravo.notification.h.d_2) first, (Runnable) second);
                break;
            case 7:
                ir.dorravo.notification.n.b_2.a((ir.dorravo.notification.n.b_2) first,
                        (ir.dorravo.notification.g.q_2.b_2) second);
                break;
            case 8:
                ir.dorravo.notification.n.b_2.a((ir.dorravo.notification.n.b_2) first, (Activity) second);
                break;
            case 9:
                // In this case the array comes first and the activity second.
                MetrixPermissionsActivity.d((int[]) first, (MetrixPermissionsActivity) second);
                break;
            case 10:
                // Stamps the views with the current time under one tag id and clears another.
                ViewTagTransition transition = (ViewTagTransition) first;
                View[] viewArr = (View[]) second;
                // A tag id of -1 means skip. Otherwise System.nanoTime() is read again for each
                // view, so views in one array may get slightly different values.
                if (transition.setTagId != -1) {
                    for (View view : viewArr) {
                        view.setTag(transition.setTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing runs after setting, so if both ids are equal the views end with a null
                // tag.
                if (transition.clearTagId != -1) {
                    for (View view2 : viewArr) {
                        view2.setTag(transition.clearTagId, null);
                    }
                    break;
                }
                break;
            // Kinds above 10 or below 0 land here, where first must be a u0_2 and second a
            // Typeface.
            default:
                ((u0_2) first).b((Typeface) second);
                break;
        }
    }
}

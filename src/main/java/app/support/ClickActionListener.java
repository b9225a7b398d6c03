/*
 * Routes a view click to one of three static y1_2 methods, passing the stored target and the
 * clicked view. Kind 0 picks b, kind 1 picks c, and any other value picks a.
 */
package app.support;

import android.view.View;

import com.adivery.sdk.y1_2;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final y1_2 target;

    public ClickActionListener(y1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                y1_2.b(target, view);
                break;
            case 1:
                y1_2.c(target, view);
                break;
            default:
                y1_2.a(target, view);
                break;
        }
    }
}

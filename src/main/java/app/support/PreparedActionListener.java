/*
 * Forwards MediaPlayer prepared events to one of two static helpers along with two stored objects.
 * Kind 0 passes a y1_2 and an ImageView; any other kind passes an io.reactivex d_2 and a
 * MediaPlayer.
 */
package app.support;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.adivery.sdk.y1_2;

public final class PreparedActionListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PreparedActionListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                y1_2.a((y1_2) first, (ImageView) second, mediaPlayer);
                break;
            default:
                // Here second is a stored MediaPlayer, separate from the prepared player passed as
                // the third argument.
                ir.dorravo.notification.m.l_2.a((io.reactivex.d_2) first, (MediaPlayer) second, mediaPlayer);
                break;
        }
    }
}

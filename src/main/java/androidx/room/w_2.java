package androidx.room;

import android.os.IInterface;
import android.os.RemoteCallbackList;

/**
 * Removes a registration's cookie from a's client names once the platform reports that the callback's process
 * has died.
 */
public final class w_2 extends RemoteCallbackList {
    public final MultiInstanceInvalidationService a;

    public w_2(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.a = multiInstanceInvalidationService;
    }

    // Forgets the registration of a callback whose process has died.
    @Override
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        // The cookie must be the Integer given at registration, or this cast throws
        // ClassCastException.
        Integer num = (Integer) obj;
        this.a.getClientNames$room_runtime_release().remove(num);
    }
}

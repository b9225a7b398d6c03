/*
 * Holds the Android context and notification settings, plus mutable slots for a FirebaseApp and an
 * initialized flag. The constructor fills only the first two, so the others start as null and
 * false.
 */
package ir.dorravo.notification.channel.adapter;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import ir.dorravo.notification.NotificationInfo;

public final class FirebaseInitializer {

    public final Context context;
    public final NotificationInfo settings;
    public FirebaseApp firebaseApp;
    public boolean initialized;

    public FirebaseInitializer(Context context2, NotificationInfo settings2) {
        
        
        this.context = context2;
        this.settings = settings2;
    }
}

/*
 * Mutable holder for a context plus an image URL, action link, title and message.
 */
package ir.dorravo.notification;

import android.content.Context;

/**
 * App manifest information.
 */
public final class NotificationInfo {
    public final Context context;
    public String imageUrl;
    public String actionLink;
    public String title;
    public String message;

    public NotificationInfo(Context context) {
        this.context = context;
    }
}

/*
 * Groups the services that the notification code needs into one object of final fields, so they
 * can be passed around together. The constructor stores each argument exactly as given, with no
 * null checks, and creates nothing itself.
 */
package ir.dorravo.notification.data;

import android.content.Context;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.utils.FileDownloader;

public final class NotificationDependencies {
    public final Context context;
    public final NotificationSettings settings;
    public final NotificationParser parser;
    public final FileDownloader downloader;
    public final MetrixStorage storage;
    public final MetrixMoshi moshi;

    public NotificationDependencies(
            Context context,
            NotificationSettings settings,
            NotificationParser parser,
            FileDownloader downloader,
            MetrixStorage storage,
            MetrixMoshi moshi
    ) {
        this.context = context;
        this.settings = settings;
        this.parser = parser;
        this.downloader = downloader;
        this.storage = storage;
        this.moshi = moshi;
    }
}

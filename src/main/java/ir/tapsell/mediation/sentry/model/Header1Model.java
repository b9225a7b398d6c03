package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.Json;

/**
 * The envelope's header line: which event it carries and when it was sent.
 */
public final class Header1Model {
    @Json(name = "event_id")
    public final String eventId;
    @Json(name = "sent_at")
    public final String sentAt;

    public Header1Model(String eventId, String sentAt) {
        this.eventId = eventId;
        this.sentAt = sentAt;
    }
}

package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.Json;

/**
 * The envelope item's header line: the item's type and byte length.
 */
public final class Header2Model {
    public final String type;
    public final int length;
    @Json(name = "content_type")
    public final String contentType;

    public Header2Model(String type, int length, String contentType) {
        this.type = type;
        this.length = length;
        this.contentType = contentType;
    }
}

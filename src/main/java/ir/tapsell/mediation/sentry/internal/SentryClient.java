/*
 * Holds what a Sentry transport needs: the Moshi instance, the service generator, and JSON
 * adapters for the two header models and the event model, each created once at construction. The
 * transport field is public and left unset by the constructor.
 */
package ir.tapsell.mediation.sentry.internal;

import com.squareup.moshi.JsonAdapter;

import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.sentry.model.Header1Model;
import ir.tapsell.mediation.sentry.model.Header2Model;
import ir.tapsell.mediation.sentry.model.SentryEventModel;

public final class SentryClient {
    public SentryTransport transport;
    public final TapsellMoshi moshi;
    public final ServiceGenerator serviceGenerator;
    public final JsonAdapter header1Adapter;
    public final JsonAdapter header2Adapter;
    public final JsonAdapter eventAdapter;

    public SentryClient(TapsellMoshi moshi, ServiceGenerator serviceGenerator) {
        // Calling getClass() on each argument fails fast with a NullPointerException when it is
        // null.
        moshi.getClass();
        serviceGenerator.getClass();
        this.moshi = moshi;
        this.serviceGenerator = serviceGenerator;
        this.header1Adapter = moshi.adapter(Header1Model.class);
        this.header2Adapter = moshi.adapter(Header2Model.class);
        this.eventAdapter = moshi.adapter(SentryEventModel.class);
    }
}

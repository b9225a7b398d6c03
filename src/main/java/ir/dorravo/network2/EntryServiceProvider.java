package ir.dorravo.network2;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

public final class EntryServiceProvider {
    public final EntryApi entryService;

    public EntryServiceProvider(MetrixMoshi metrixMoshi) {
        // The service is created eagerly in the constructor, so each provider holds its own
        // EntryApi.
        // The system property "dorravo.baseUrl" points the SDK at another server.
        entryService = ServiceGenerator.INSTANCE.createService(System.getProperty("dorravo.baseUrl", "https://entry.tracker.example/"), EntryApi.class, metrixMoshi);
    }
}

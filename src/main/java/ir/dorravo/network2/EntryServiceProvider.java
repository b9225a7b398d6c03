package ir.dorravo.network2;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

public final class EntryServiceProvider {
    public final EntryApi entryService;

    public EntryServiceProvider(MetrixMoshi metrixMoshi) {
        // The service is created eagerly in the constructor, so each provider holds its own
        // EntryApi.
        entryService = ServiceGenerator.INSTANCE.createService("https://entry.tracker.example/", EntryApi.class, metrixMoshi);
    }
}

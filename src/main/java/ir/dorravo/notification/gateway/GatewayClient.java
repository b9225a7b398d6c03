package ir.dorravo.notification.gateway;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

public final class GatewayClient {

    public final GatewayApi api;

    public GatewayClient(MetrixMoshi moshi) {
        // The system property "dorravo.baseUrl" points the SDK at another server.
        this.api = ServiceGenerator.INSTANCE.createService(System.getProperty("dorravo.baseUrl", "https://gateway.sdk.example/"), GatewayApi.class, moshi);
    }
}

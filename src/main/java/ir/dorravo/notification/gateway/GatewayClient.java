package ir.dorravo.notification.gateway;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

public final class GatewayClient {

    public final GatewayApi api;

    public GatewayClient(MetrixMoshi moshi) {
        
        this.api = ServiceGenerator.INSTANCE.createService("https://gateway.sdk.example/", GatewayApi.class, moshi);
    }
}

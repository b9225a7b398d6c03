package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.adnetwork.AdNetwork;

/**
 * One ad network of one request, and how far it got.
 */
public final class NetworkRequestEntry {
    public final AdNetwork.Name name;
    public NetworkState state = new WaitingState();

    public NetworkRequestEntry(AdNetwork.Name name) {
        this.name = name;
    }
}

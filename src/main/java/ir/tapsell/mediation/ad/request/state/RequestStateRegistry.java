/*
 * Keeps per-request bookkeeping keyed by client request id: request metadata, per-network states,
 * fill responses and fill infos, plus relays for fill, show and fail events. register creates the
 * NetworkRequestState and RequestInfo for an id. buildResult turns a state into a RequestResult.
 * If a fill info exists for the id, the result is a fill that carries that network and the shared
 * fillTime. Otherwise it is a no-fill with the summed network latencies and the ids each network
 * reported.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay;
import ir.tapsell.mediation.internal.NetworkList;
import ir.tapsell.mediation.utils.NetworkType2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class RequestStateRegistry {
    public final LinkedHashMap requestInfos = new LinkedHashMap();
    public final LinkedHashMap requestStates = new LinkedHashMap();
    public final LinkedHashMap fillResponses = new LinkedHashMap();
    public final LinkedHashMap fillInfos = new LinkedHashMap();
    /**
     * Starts at -1 ms; this single value is shared by every request id rather than stored per id.
     */
    public Time fillTime = TimeKt.millis(-1L);
    public final PublishRelay fillRelay = new PublishRelay();
    public final PublishRelay showRelay = new PublishRelay();
    public final PublishRelay failRelay = new PublishRelay();

    /**
     * Collects one fill response per entry, in list order, before choosing a branch, so fill and
     * no-fill results carry the same response list.
     */
    public final RequestResult buildResult(String clientRequestId, RequestInfo requestInfo, NetworkRequestState state) {
        ArrayList entries = state.requests;
        ArrayList fillResponses = new ArrayList();
        for (NetworkRequestEntry entry : (ArrayList<NetworkRequestEntry>) entries) {
            fillResponses.add(entry.state.getFillResponse(entry.name));
        }
        // A stored fill info for this id selects the fill result, which reports that network and
        // sub-network with an empty id map.
        AdFillInfo fillInfo = (AdFillInfo) this.fillInfos.get(clientRequestId);
        if (fillInfo != null) {
            AdNetwork.Name network = fillInfo.getAdNetwork();
            String subNetwork = fillInfo.getSubNetwork();
            Time time = this.fillTime;
            return new RequestResult(requestInfo, true, network, subNetwork, time, fillResponses, Collections.emptyMap());
        }
        // Example: latencies of 120 ms, null and 80 ms sum to 200 ms, because a null latency
        // counts as zero.
        long totalLatency = 0L;
        for (AdNetworkFillResponse response : (ArrayList<AdNetworkFillResponse>) fillResponses) {
            Time latency = response.getLatency();
            totalLatency += latency == null ? 0L : latency.toMillis();
        }
        Time cachedLatency = TimeKt.millis(totalLatency);
        LinkedHashMap builder = new LinkedHashMap();
        // Walks the global network list rather than this request's entries. The map therefore
        // follows NetworkList order and leaves out networks that are absent from this request or
        // that reported no id.
        Iterable networkNames = NetworkList.names;
        ArrayList putResults = new ArrayList();
        for (AdNetwork.Name name : (Iterable<AdNetwork.Name>) networkNames) {
            NetworkRequestEntry entry = state.findEntry(name);
            String id;
            String previous;
            if (entry != null && (id = entry.state.getId()) != null) {
                previous = (String) builder.put(name, id);
            } else {
                previous = null;
            }
            putResults.add(previous);
        }
        LinkedHashMap names = builder;
        return new RequestResult(requestInfo, false, null, null, cachedLatency, fillResponses, names);
    }

    /**
     * All arguments are null-checked first, so a bad argument throws before either map changes.
     * Registering the same id again replaces both its state and its info.
     */
    public final void register(String clientRequestId, String zoneId, AdType adType, String waterfallId, ArrayList networks, NetworkType2 networkType, String tag) {
        clientRequestId.getClass();
        zoneId.getClass();
        adType.getClass();
        waterfallId.getClass();
        networks.getClass();
        networkType.getClass();
        tag.getClass();
        LinkedHashMap states = this.requestStates;
        ArrayList entries = new ArrayList();
        for (AdNetwork.Name name : (ArrayList<AdNetwork.Name>) networks) {
            // Keeps the order of the given networks, which becomes the order in which
            // startNextNetwork starts them.
            entries.add(new NetworkRequestEntry(name));
        }
        states.put(clientRequestId, new NetworkRequestState(entries));
        this.requestInfos.put(clientRequestId, new RequestInfo(clientRequestId, zoneId, adType, waterfallId, networkType, tag));
    }
}

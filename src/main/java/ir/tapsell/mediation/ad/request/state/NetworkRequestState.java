/*
 * Tracks one ad request as an ordered list of per-network entries, plus the time the request state
 * was created. startNextNetwork moves the first waiting entry in list order to started, and
 * findEntry looks an entry up by network name. isComplete reads the same entry states together
 * with the finished flag. The finished flag is public and is not set by this class.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class NetworkRequestState {
    /**
     * Raw list of NetworkRequestEntry objects; its order decides which network startNextNetwork
     * picks next.
     */
    public final ArrayList requests;
    public final Time createdAt;
    public boolean finished;

    public NetworkRequestState(ArrayList requests) {
        this.requests = requests;
        this.createdAt = TimeKt.now();
    }

    // Complete when no network is running and, unless finished, none is still waiting.
    public final boolean isComplete() {
        for (Object entry : this.requests) {
            if (((NetworkRequestEntry) entry).state instanceof StartedState) {
                return false;
            }
        }
        if (this.finished) {
            return true;
        }
        for (Object entry : this.requests) {
            if (((NetworkRequestEntry) entry).state instanceof WaitingState) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: with entries [A started, B waiting, C waiting], B becomes started with the current
     * time and B's name is returned. If no entry is waiting, the method returns null and changes
     * nothing.
     */
    public final AdNetwork.Name startNextNetwork() {
        Object obj;
        Iterator it = this.requests.iterator();
        while (true) {
            if (it.hasNext()) {
                Object element = it.next();
                if (((NetworkRequestEntry) element).state instanceof WaitingState) {
                    obj = element;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        NetworkRequestEntry next = (NetworkRequestEntry) obj;
        if (next == null) {
            return null;
        }
        if (next.state instanceof WaitingState) {
            next.state = new StartedState(TimeKt.now());
        }
        return next.name;
    }

    public final NetworkRequestEntry findEntry(AdNetwork.Name name) {
        // Throws NullPointerException for a null name before any search.
        name.getClass();
        Iterator it = this.requests.iterator();
        NetworkRequestEntry networkRequestEntry = null;
        while (true) {
            if (it.hasNext()) {
                Object element = it.next();
                // Compares names by identity and stops at the first match, so a later entry with
                // the same name is never returned.
                if (((NetworkRequestEntry) element).name == name) {
                    networkRequestEntry = (NetworkRequestEntry) element;
                    break;
                }
            } else {
                break;
            }
        }
        return networkRequestEntry;
    }
}

/*
 * Hooks one adapter state listener into the three listener channels the billboard store keeps for
 * an ad id: the per-id lifecycle state, the state listener registry and the event listener
 * registry, each through its own bridge object wrapping the same listener.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.utils.common.LifecycleState;

import java.util.LinkedHashMap;

public final class AdLifecycleRegistrar {
    public final BillboardStore store;

    public AdLifecycleRegistrar(BillboardStore billboardStore) {
        billboardStore.getClass();
        this.store = billboardStore;
    }

    public final void register(String str, AdapterAdStateListener adapterAdStateListener) {
        BillboardStore lifecycleStore = this.store;
        LifecycleListenerBridge lifecycleListener = new LifecycleListenerBridge(adapterAdStateListener);
        lifecycleStore.getClass();
        str.getClass();
        LinkedHashMap lifecycleStates = lifecycleStore.lifecycleStates;
        lifecycleStates.getClass();
        // The lifecycle state is created on the first registration for an id and kept in the
        // store, so later registrations for the same id wait on that same state object.
        LifecycleState state = (LifecycleState) lifecycleStates.get(str);
        if (state == null) {
            state = new LifecycleState();
            lifecycleStates.put(str, state);
        }
        state.wait(lifecycleListener);
        BillboardStore stateStore = this.store;
        StateListenerBridge stateListener = new StateListenerBridge(adapterAdStateListener);
        stateStore.getClass();
        ListenerRegistry.add(stateStore.stateListeners, str, stateListener);
        BillboardStore eventStore = this.store;
        EventListenerBridge eventListener = new EventListenerBridge(adapterAdStateListener);
        eventStore.getClass();
        ListenerRegistry.add(eventStore.eventListeners, str, eventListener);
    }
}

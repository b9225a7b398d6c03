/*
 * Chooses how outgoing connections are routed. When the config flag proxyEnabled is on, hosts in
 * proxiedHosts and their subdomains go through HTTP proxies built from the config's proxyList;
 * every other request goes to fallbackSelector or, if that is null or returns null, direct. Hosts
 * that skip the proxy and do not end in ".ir" are logged and remembered in unproxiedHosts, and
 * connection failures are logged with aggregation and tallied in failureCounts. The proxy and host
 * lists are read from config once in the constructor, and fallbackSelector is a public field the
 * constructor leaves null.
 */
package ir.tapsell.mediation.proxy;

import kotlin.collections.CollectionsKt;

import app.support.ErrorRaiser;

import ir.tapsell.mediation.LogTag;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class ProxyRouter extends ProxySelector {
    public final CoreConfig config;
    /**
     * Single NO_PROXY entry, the last resort when neither the proxies nor fallbackSelector supply
     * a list.
     */
    public final List directProxies;
    public List proxies;
    public List resolvedProxies;
    public List proxyDataList;
    public List proxiedHosts;
    public final LinkedHashSet unproxiedHosts;
    /**
     * Failure tally keyed by the whole proxyDataList rather than by one proxy; access is
     * synchronized on the map itself.
     */
    public final LinkedHashMap failureCounts;
    public ProxySelector fallbackSelector;

    public ProxyRouter(CoreConfig config) {
        super();
        config.getClass();
        this.config = config;
        this.directProxies = CollectionsKt.listOf(Proxy.NO_PROXY);
        List proxyData = config.getObjectList("proxyList", ProxyData.class, CollectionsKt.listOf(new ProxyData("proxy.example", 43129)));
        // Initial capacity is the size of proxyData, or 10 when it is not a Collection.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(proxyData, 10));
        Iterator iterator = proxyData.iterator();
        while (iterator.hasNext()) {
            ProxyData data = (ProxyData) iterator.next();
            // InetSocketAddress tries to resolve the host here, so a name that cannot be looked up
            // yields an unresolved address that resolveProxies later leaves out.
            list.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(data.host, data.port)));
        }
        this.proxies = list;
        // Reads proxyList a second time, so proxyDataList and proxies come from separate reads of
        // the same key.
        this.proxyDataList = config.getObjectList("proxyList", ProxyData.class, CollectionsKt.listOf(new ProxyData("proxy.example", 43129)));
        // Must run after config is assigned, because defaultProxiedHosts reads it.
        this.proxiedHosts = defaultProxiedHosts();
        this.unproxiedHosts = new LinkedHashSet<>();
        this.failureCounts = new LinkedHashMap<>();
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        TapsellLogger.LogItem item = Tlog.INSTANCE.getWarn().message("Failure in proxy connection.");
        LogTag tag = LogTag.INSTANCE;
        item.withTag(tag.getT_MEDIATOR_cs9civ0$mediator_unityRelease())
                .withTag(tag.getT_PROXY_cs9civ0$mediator_unityRelease())
                .withData("Url", uri != null ? uri.getHost() : null)
                .doNotReportToSentry()
                .aggregate("proxy_failure", TimeKt.millis(1000L), new ProxyFailureLogger(this))
                .log();

        LinkedHashMap failureCounts = this.failureCounts;
        List proxyDataList = this.proxyDataList;
        synchronized (failureCounts) {
            Integer current = (Integer) failureCounts.get(proxyDataList);
            // The first failure stores 1 and each later one adds 1, giving 1, then 2, then 3.
            failureCounts.put(proxyDataList, current != null ? current + 1 : 1);
        }
    }

    @Override
    public final List select(URI uri) {
        List result;
        if (uri != null) {
            // Read on every call rather than cached in a field.
            boolean proxyEnabled = this.config.getBoolean("proxyEnabled", false);
            String host = uri.getHost();
            host.getClass();
            if (proxyEnabled) {
                // A host matches a proxied entry exactly or as one of its subdomains
                Iterator iterator = this.proxiedHosts.iterator();
                Object matchedHost = null;
                while (true) {
                    if (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        String hostName = (String) candidate;
                        // The leading dot keeps lookalikes out: with "unity3d.com" listed,
                        // "cdn.unity3d.com" matches but "myunity3d.com" does not.
                        if (host.equals(hostName) || host.endsWith("." + hostName)) {
                            matchedHost = candidate;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (matchedHost != null) {
                    result = this.proxies;
                    // An empty proxy list falls back to fallbackSelector, then to the direct list.
                    if (result.isEmpty()) {
                        ProxySelector fallback = this.fallbackSelector;
                        List fallbackList = fallback != null ? fallback.select(uri) : null;
                        result = fallbackList;
                        if (result == null) {
                            result = this.directProxies;
                        }
                    }
                    if (result != null) {
                        return result;
                    }
                }
            }

            // Reached when proxying is off or no entry matched; such hosts outside ".ir" are
            // warned about, and since unproxiedHosts is a set each host is kept once.
            if (!host.endsWith(".ir")) {
                TapsellLogger.LogItem item = Tlog.INSTANCE.getWarn().message("Uri received but not proxied.");
                LogTag tag = LogTag.INSTANCE;
                item.withTag(tag.getT_MEDIATOR_cs9civ0$mediator_unityRelease())
                        .withTag(tag.getT_PROXY_cs9civ0$mediator_unityRelease())
                        .withData("Host", uri.getHost())
                        .doNotReportToSentry()
                        .log();
                LinkedHashSet unproxiedHosts = this.unproxiedHosts;
                String unproxiedHost = uri.getHost();
                unproxiedHost.getClass();
                unproxiedHosts.add(unproxiedHost);
            }
            // Same fallback order as the proxied branch: fallbackSelector's list if non-null,
            // otherwise directProxies.
            ProxySelector fallback = this.fallbackSelector;
            result = fallback != null ? fallback.select(uri) : null;
            if (result == null) {
                result = this.directProxies;
            }
            if (result != null) {
                return result;
            }
        }
        // Only reached for a null uri.
        ErrorRaiser.throwIllegalArgument("Null value was received for uri in proxy selector");
        return null;
    }

    /**
     * The proxies whose addresses are resolved.
     */
    public final List resolveProxies() {
        // Order of proxies is preserved; the cast holds for proxies built by the constructor,
        // which all carry an InetSocketAddress.
        ArrayList resolved = new ArrayList<>();
        for (Object proxy : this.proxies) {
            if (!((InetSocketAddress) ((Proxy) proxy).address()).isUnresolved()) {
                resolved.add(proxy);
            }
        }
        return resolved;
    }

    public final List defaultProxiedHosts() {
        // The built-in list is passed as the default for the proxiedHosts config key.
        return this.config.getStringList("proxiedHosts", ArraysKt.asList(
                new String[]{
                        "applvn.com", "chartboost.com", "applovin.com", "adtilt.com",
                        "unityads.com", "unity3d.com", "unity3dusercontent.com", "wortise.com",
                        "mobvista.com", "rayjump.com", "outbrainimg.com", "zemanta.com",
                        "jampp.com", "innovid.com", "mintegral.net", "mintegral.com",
                        "pubnative.net", "facebook.com", "vungle.com", "supersonicads.com",
                        "ssacdn.com", "ironsrc.mobi", "ironsource.mobi", "code.jquery.com"
                }));
    }
}

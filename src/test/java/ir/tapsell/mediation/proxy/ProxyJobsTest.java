/*
 * Takes the ProxySelector from the SDK's shared HTTP client after start and checks routing as the
 * config changes. By default every host goes direct. After updateConfig turns proxies on with one
 * proxy entry, vungle.com and its subdomains use that proxy, while a look-alike host and an
 * unrelated host stay direct. Turning proxies off restores direct routing, and the client keeps
 * the same router throughout, so the router follows config changes in place.
 */
package ir.tapsell.mediation.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.player.StandIns;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreConfigHolder;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.core.network.NetworkServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP client routes through the proxy router: with proxies on in the config, the
 * listed ad-network hosts and their subdomains go through the configured proxies, and other
 * hosts go direct.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyJobsTest {
    @Test
    public void configuredHostsGoThroughTheConfiguredProxies() throws Exception {
        StandIns.start();
        TapsellInitProvider.start(RuntimeEnvironment.getApplication());
        ProxyRouter router = (ProxyRouter) NetworkServiceHolder.INSTANCE.getInstance().getClient().proxySelector();
        CoreConfig config = CoreConfigHolder.INSTANCE.getInstance();
        // A one-element list holding Proxy.NO_PROXY is what the router returns for hosts that go
        // direct.
        List<Proxy> direct = Collections.singletonList(Proxy.NO_PROXY);
        Proxy relay = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 3128));

        assertEquals(direct, router.select(new URI("https://cdn.vungle.com/ad")));

        Map<String, Object> update = new HashMap<>();
        update.put("proxyEnabled", true);
        // Each proxy entry is a map with host and port; the expected relay above uses the same
        // host and port.
        update.put("proxyList", Arrays.asList(Map.of("host", "127.0.0.1", "port", 3128L)));
        config.updateConfig(update);
        try {
            assertEquals(Collections.singletonList(relay), router.select(new URI("https://cdn.vungle.com/ad")));
            assertEquals(Collections.singletonList(relay), router.select(new URI("https://vungle.com/ad")));
            // notvungle.com ends in the same letters but is not a subdomain, so host matching must
            // respect the dot boundary.
            assertEquals(direct, router.select(new URI("https://notvungle.com/ad")));
            assertEquals(direct, router.select(new URI("https://example.ir/ad")));
        } finally {
            // Reset in finally so a failed assertion does not leave proxies on in the shared
            // config.
            config.updateConfig(Collections.singletonMap("proxyEnabled", false));
        }
        assertEquals(direct, router.select(new URI("https://cdn.vungle.com/ad")));
        assertSame(router, NetworkServiceHolder.INSTANCE.getInstance().getClient().proxySelector());
    }
}

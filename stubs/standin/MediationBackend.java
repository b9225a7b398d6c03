// Stand-in for the ad-mediation SDK's server (ir.tapsell.mediation), which can't be had here: its
// part of the local StandInServer. It keeps each app's SDK config as the app's developer set it,
// gives each device a user id that it makes once and keeps, and keeps the events (Sentry) it is
// sent. Its paths sit under the base URL that the system property tapsell.mediation.apiBaseUrl
// names. Other parts of the mediation API add their paths to answer(). It also keeps each app's
// ad networks and zones, from which it makes the zones' waterfalls, and the ad reports it is sent.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediationBackend implements StandInServer.Backend {

    /** Each SDK config, by its config id: what the app's developer set. */
    private static final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    /** The user ids made so far, by device (android id and package). */
    private static final Map<String, String> userIds = new ConcurrentHashMap<>();
    /** The events that the SDK sent to its Sentry sink. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /** Sets one value of an app's SDK config, as its developer would on the server. */
    public static void setConfig(String configId, String key, Object value) {
        try {
            configs.computeIfAbsent(configId, id -> new JSONObject()).put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Each app's zones, by app id, as its developer set them: zone id → its ad type and its waterfall's ad networks, in order. */
    private static final Map<String, Map<String, String[]>> zones = new ConcurrentHashMap<>();
    /** The ad reports that the SDK sent, one JSON object each. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    /** Adds a zone to an app, as its developer would on the server: its ad type and its ad networks (comma-separated, in waterfall order). */
    public static void addZone(String appId, String zoneId, String adType, String adNetworks) {
        zones.computeIfAbsent(appId, id -> new ConcurrentHashMap<>()).put(zoneId, new String[] {adType, adNetworks});
    }

    /** Each app's ad networks, by app id, as its developer set them: name → the app's key on that network. */
    private static final Map<String, Map<String, String>> adNetworks = new ConcurrentHashMap<>();

    /** Adds an ad network to an app, as its developer would on the server, with the app's key on it. */
    public static void addAdNetwork(String appId, String name, String appKey) {
        adNetworks.computeIfAbsent(appId, id -> new ConcurrentHashMap<>()).put(name, appKey);
    }

    /** A zone's waterfall, made anew for each request: each ad network asked with the zone's id, for 2 s. */
    private static JSONObject waterfall(String zoneId, String[] zone) throws JSONException {
        JSONArray networks = new JSONArray();
        for (String name : zone[1].split(",")) {
            networks.put(new JSONObject().put("adNetwork", name).put("zoneId", zoneId).put("gapTime", 0).put("timeout", 2000));
        }
        return new JSONObject().put("type", zone[0]).put("waterfallId", UUID.randomUUID().toString()).put("waterfall", networks);
    }

    @Override
    public StandInServer.Reply answer(String method, String path, String query, String body) {
        try {
            if (method.equals("GET") && path.startsWith("/config/")) {
                String id = path.substring("/config/".length());
                JSONObject config = new JSONObject(configs.getOrDefault(id, new JSONObject()).toString());
                config.put("id", id);
                return new StandInServer.Reply(200, config.toString());
            }
            if (method.equals("POST") && path.equals("/user")) {
                JSONObject device = new JSONObject(body).getJSONObject("deviceInfo");
                String key = device.optString("androidId") + "/" + device.optString("packageName");
                String userId = userIds.computeIfAbsent(key, k -> UUID.randomUUID().toString());
                return new StandInServer.Reply(200, new JSONObject().put("userId", userId).toString());
            }
            if (method.equals("POST") && path.startsWith("/sentry/")) {
                events.add(body);
                return new StandInServer.Reply(200, new JSONObject().put("id", UUID.randomUUID().toString()).toString());
            }
            if (method.equals("GET") && path.matches("/applications/[^/]+/ad-networks")) {
                JSONArray configs = new JSONArray();
                for (Map.Entry<String, String> network : adNetworks.getOrDefault(path.split("/")[2], Map.of()).entrySet()) {
                    configs.put(new JSONObject().put("name", network.getKey()).put("appKey", network.getValue()));
                }
                return new StandInServer.Reply(200, new JSONObject().put("adNets", configs).toString());
            }
            if (method.equals("POST") && path.matches("/applications/[^/]+/waterfalls")) {
                JSONObject waterfalls = new JSONObject();
                for (Map.Entry<String, String[]> zone : zones.getOrDefault(path.split("/")[2], Map.of()).entrySet()) {
                    waterfalls.put(zone.getKey(), waterfall(zone.getKey(), zone.getValue()));
                }
                return new StandInServer.Reply(200, waterfalls.toString());
            }
            if (method.equals("POST") && path.matches("/applications/[^/]+/zones/[^/]+/waterfall")) {
                String[] parts = path.split("/");
                String[] zone = zones.getOrDefault(parts[2], Map.of()).get(parts[4]);
                return zone == null ? new StandInServer.Reply(404, "{}") : new StandInServer.Reply(200, waterfall(parts[4], zone).toString());
            }
            if (method.equals("POST") && path.matches("/applications/[^/]+/reports")) {
                JSONArray sent = new JSONArray(body);
                for (int i = 0; i < sent.length(); i++) {
                    reports.add(sent.getJSONObject(i).toString());
                }
                return new StandInServer.Reply(200, "{}");
            }
        } catch (JSONException e) {
            return new StandInServer.Reply(400, "{}");
        }
        return null;
    }
}

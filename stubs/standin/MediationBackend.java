// Stand-in for the ad-mediation SDK's server (ir.tapsell.mediation), which can't be had here: its
// part of the local StandInServer. It keeps each app's SDK config as the app's developer set it,
// gives each device a user id that it makes once and keeps, and keeps the events (Sentry) it is
// sent. Its paths sit under the base URL that the system property tapsell.mediation.apiBaseUrl
// names. Other parts of the mediation API add their paths to answer().
package standin;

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
        } catch (JSONException e) {
            return new StandInServer.Reply(400, "{}");
        }
        return null;
    }
}

// Stand-in for the analytics SDK's server (ir.dorravo, base URL https://entry.tracker.example/):
// answers the SDK config (GET config) and takes parcels of messages (POST parcels). It keeps each
// app's messages and users: a parcel without a user id gets a new id, made here, which the reply
// carries and later parcels send back. The config it answers is the app's: its id, the SDK
// version asked, and how much the server has received from it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsBackend implements StandInServer.Backend {
    private static final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private static final Map<String, String> users = new ConcurrentHashMap<>();

    @Override
    public StandInServer.Reply answer(String method, String path, String query, String body) {
        if (!path.equals("/config") && !path.equals("/parcels")) {
            return null;
        }
        String appId = param(query, "appId");
        if (appId == null || appId.isEmpty()) {
            return new StandInServer.Reply(400, "{\"error\":\"appId is missing\"}");
        }
        switch (method + " " + path) {
            case "GET /config": {
                JsonObject config = new JsonObject();
                config.addProperty("appId", appId);
                config.addProperty("sdkVersion", String.valueOf(param(query, "sdkVersion")));
                config.addProperty("receivedMessages", String.valueOf(messagesOf(appId).size()));
                System.out.println("analytics stand-in: config for " + config);
                return new StandInServer.Reply(200, config.toString());
            }
            case "POST /parcels": {
                JsonObject parcel = JsonParser.parseString(body).getAsJsonObject();
                String userId = parcel.has("metrixUserId") ? parcel.get("metrixUserId").getAsString() : UUID.randomUUID().toString();
                users.put(userId, appId);
                JsonArray received = parcel.getAsJsonArray("messages");
                for (JsonElement element : received) {
                    JsonObject message = element.getAsJsonObject();
                    message.addProperty("appId", appId);
                    message.addProperty("userId", userId);
                    if (parcel.has("customUserId")) {
                        message.add("customUserId", parcel.get("customUserId"));
                    }
                    for (String key : parcel.keySet()) {
                        if (parcel.get(key).isJsonObject()) {
                            message.add("stamp." + key, parcel.get(key));
                        }
                    }
                    messages.add(message);
                    System.out.println("analytics stand-in: " + message);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("userId", userId);
                reply.addProperty("received", String.valueOf(received.size()));
                return new StandInServer.Reply(200, reply.toString());
            }
            default:
                return new StandInServer.Reply(404, "{\"error\":\"no such call\"}");
        }
    }

    /** The messages that arrived from an app, oldest first, each with the user and stamps of its parcel. */
    public static List<JsonObject> messagesOf(String appId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("appId").getAsString().equals(appId)) {
                found.add(message);
            }
        }
        return found;
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}

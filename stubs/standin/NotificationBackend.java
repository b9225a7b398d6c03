// Stand-in for the notification SDK's gateway (in-app messages) and for the hosts of the files
// that messages name (images, icons, pages), which can't be had here. In-app campaigns are posted
// to it (as a campaign console would) and read back by the app's package, with made ids; a file
// path answers a file computed from its name: a small solid-colour BMP image for ".bmp", a page
// for ".html", a line naming it for anything else.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class NotificationBackend implements StandInServer.Backend {

    private final AtomicLong ids = new AtomicLong(1);
    /** In-app messages, by package. */
    private final Map<String, JsonArray> inApps = new HashMap<>();

    @Override
    public synchronized StandInServer.Reply answer(String method, String path, String query, String body) {
        if (path.equals("/inapp/messages")) {
            String pkg = param(query, "package");
            JsonArray messages = inApps.computeIfAbsent(pkg, k -> new JsonArray());
            if (method.equals("POST")) {
                JsonObject message = JsonParser.parseString(body).getAsJsonObject();
                message.addProperty("id", "inapp" + ids.getAndIncrement());
                if (!message.has("campaignId")) {
                    message.addProperty("campaignId", "campaign" + ids.getAndIncrement());
                }
                messages.add(message);
                return new StandInServer.Reply(200, message.toString());
            }
            return new StandInServer.Reply(200, messages.toString());
        }
        if (path.startsWith("/files/") && method.equals("GET")) {
            String name = path.substring("/files/".length());
            if (name.endsWith(".bmp")) {
                return new StandInServer.Reply(200, bitmap(name.hashCode()));
            }
            if (name.endsWith(".html")) {
                return new StandInServer.Reply(200, "<html><body><h1>" + name + "</h1></body></html>");
            }
            return new StandInServer.Reply(200, "file " + name);
        }
        return null;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    /**
     * A 2x2 24-bit BMP in one colour taken from the seed. Every byte stays below 0x80, so the
     * image passes unchanged through the server's text replies.
     */
    private static String bitmap(int seed) {
        int[] header = {
                'B', 'M', 70, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0,
                40, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 16, 0, 0, 0,
                0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder out = new StringBuilder();
        for (int b : header) {
            out.append((char) b);
        }
        char blue = (char) (seed & 0x7F), green = (char) ((seed >> 8) & 0x7F), red = (char) ((seed >> 16) & 0x7F);
        for (int row = 0; row < 2; row++) {
            out.append(blue).append(green).append(red).append(blue).append(green).append(red).append("\0\0");
        }
        return out.toString();
    }
}

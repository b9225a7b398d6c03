// Stand-in for the SDKs' servers (the payment back end, the mediation server, the analytics
// server), which can't be had here: one small HTTP server on this machine's loopback. Each SDK's
// part is a Backend in this folder that computes its replies from the requests it gets; the
// README names the system property through which each SDK's base URL is pointed at it.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    /** One SDK's server: answers a request, or returns null when the path is not its own. */
    public interface Backend {
        Reply answer(String method, String path, String query, String body);

        /** The same, with the request's headers (lower-case names), for a backend that reads them. */
        default Reply answer(String method, String path, String query, String body, Map<String, String> headers) {
            return answer(method, path, query, body);
        }
    }

    public static final class Reply {
        public final int code;
        public final String body;

        public Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final List<Backend> backends = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once, adds the backends not yet there, and returns its base URL. */
    public static synchronized String start(Backend... added) throws IOException {
        for (Backend backend : added) {
            if (backends.stream().noneMatch(b -> b.getClass() == backend.getClass())) {
                backends.add(backend);
            }
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String body = read(exchange.getRequestBody());
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
                Reply reply = null;
                for (Backend backend : backends) {
                    reply = backend.answer(exchange.getRequestMethod(), path, query, body, headers);
                    if (reply != null) {
                        break;
                    }
                }
                if (reply == null) {
                    reply = new Reply(404, "{}");
                }
                byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", reply.body.startsWith("<") ? "text/html" : "application/json");
                exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}

// Stand-in for the billboard ad server (ir.tapsell.mediation.billboard), which can't be had here: its
// part of the local StandInServer, under the mediation base URL (tapsell.mediation.apiBaseUrl). It
// builds each ad's page description from the request: the ad type picks the page's timing (a
// rewarded page completes after two seconds) and a zone id "elements:<kind>,<kind>..." names the
// page's elements (other zones get title, cta, close and back, or for a banner one "banner" button,
// 50 dp high, that opens the landing page; a kind it doesn't know is passed on
// as the element's type, which the SDK can't read; "pause" adds a pause layout that dims the page
// from 0.5 s to 1.5 s; "dismiss" ends the page by its own timing at 2.5 s). Its media paths answer
// nothing, so images and videos fail to load ("cover" is a mandatory image), but for "icon", an
// image on the file host (NotificationBackend).
// It keeps the events, the URL-call reports and the tracking calls that it is sent; it pays nobody.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillboardBackend implements StandInServer.Backend {

    /** This server's base URL, for the tracking and click URLs of the ads it makes. */
    public static volatile String base = "";
    /** The ads made so far, by id: their requests. */
    public static final Map<String, JSONObject> ads = new ConcurrentHashMap<>();
    /** The events posted by the SDK, as it sent them. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** The reports of tracking URL calls posted by the SDK. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** The tracking URLs called by the SDK (path and query). */
    public static final List<String> tracked = new CopyOnWriteArrayList<>();

    private static final AtomicInteger nextId = new AtomicInteger(1);

    @Override
    public StandInServer.Reply answer(String method, String path, String query, String body) {
        try {
            if (method.equals("POST") && path.equals("/billboard/ad")) {
                JSONObject request = new JSONObject(body);
                String id = "bb-" + nextId.getAndIncrement();
                ads.put(id, request);
                return new StandInServer.Reply(200, ad(id, request.getJSONObject("request")).toString());
            }
            if (method.equals("POST") && path.equals("/billboard/events")) {
                JSONArray posted = new JSONArray(body);
                for (int i = 0; i < posted.length(); i++) {
                    events.add(posted.getJSONObject(i));
                }
                return new StandInServer.Reply(200, "{}");
            }
            if (method.equals("GET") && path.equals("/billboard/events")) {
                return new StandInServer.Reply(200, new JSONArray(events).toString());
            }
            if (method.equals("POST") && path.equals("/billboard/reports")) {
                JSONArray posted = new JSONArray(body);
                for (int i = 0; i < posted.length(); i++) {
                    reports.add(posted.getJSONObject(i));
                }
                return new StandInServer.Reply(200, "{}");
            }
            if (method.equals("GET") && path.equals("/billboard/config")) {
                return new StandInServer.Reply(200, "{}");
            }
            if (method.equals("GET") && path.startsWith("/billboard/track/")) {
                tracked.add(path + (query == null ? "" : "?" + query));
                return new StandInServer.Reply(200, "{}");
            }
            if (method.equals("GET") && path.equals("/billboard/landing")) {
                return new StandInServer.Reply(200, "{}");
            }
        } catch (JSONException e) {
            return new StandInServer.Reply(400, "{}");
        }
        return null;
    }

    private static JSONObject ad(String id, JSONObject request) throws JSONException {
        String type = request.getString("type");
        String zone = request.optString("zoneId");
        JSONArray elements = new JSONArray();
        String[] kinds = zone.startsWith("elements:")
                ? zone.substring("elements:".length()).split(",")
                : type.equals("BANNER") ? new String[]{"banner"} : new String[]{"title", "cta", "close", "back"};
        JSONObject pauseLayout = null;
        Object dismissTime = JSONObject.NULL;
        for (String kind : kinds) {
            if (kind.equals("dismiss")) {
                dismissTime = exact(2500);
            } else if (kind.equals("pause")) {
                pauseLayout = new JSONObject()
                        .put("appearTime", new JSONArray().put(exact(500)))
                        .put("dismissTime", new JSONArray().put(exact(1500)))
                        .put("windowDimLevel", 0.6)
                        .put("elements", new JSONArray().put(element("paused", zone)));
            } else {
                elements.put(element(kind, zone));
            }
        }
        boolean rewarded = type.equals("REWARDED");
        JSONObject page = new JSONObject()
                .put("tag", "main")
                .put("elements", elements)
                .put("backgroundColor", "#202020")
                .put("dismissTime", dismissTime)
                .put("completeTime", exact(rewarded ? 2000 : 0));
        if (pauseLayout != null) {
            page.put("pauseLayout", pauseLayout);
        }
        JSONArray callbacks = new JSONArray();
        for (String event : new String[]{"IMPRESSION", "CLICK", "CLOSURE", "FAILURE"}) {
            callbacks.put(new JSONObject()
                    .put("type", event)
                    .put("tag", event.toLowerCase())
                    .put("url", base + "/billboard/track/" + event.toLowerCase() + "?ad=" + id)
                    .put("tryCount", 2)
                    .put("successReport", true)
                    .put("failureReport", true));
        }
        return new JSONObject()
                .put("suggestionId", id)
                .put("pages", new JSONArray().put(page))
                .put("rewardPages", rewarded ? new JSONArray().put("main") : new JSONArray())
                .put("callbacks", callbacks);
    }

    /** One element of a page, by its kind. */
    private static JSONObject element(String kind, String zone) throws JSONException {
        switch (kind) {
            case "banner":
                return common("Button", "banner", sized(-1, 50), top(null, 0), exact(0),
                        new JSONObject().put("type", "EXTERNAL").put("url", base + "/billboard/landing"))
                        .put("text", "Zone " + zone)
                        .put("bgColor", "#20a040")
                        .put("txtColor", "#ffffff");
            case "title":
            case "paused":
            case "description":
            case "callToAction":
                return common("Button", kind, sized(-1, 48), top(null, 16), exact(0), kind.equals("callToAction")
                        ? new JSONObject().put("type", "EXTERNAL").put("url", base + "/billboard/landing")
                        : internal("NO_ACTION"))
                        .put("text", kind.equals("title") ? "Zone " + zone : kind)
                        .put("bgColor", "#3050a0")
                        .put("txtColor", "#ffffff");
            case "cta":
                return common("Button", "cta", sized(200, 56), top("title", 24), exact(0),
                        new JSONObject().put("type", "EXTERNAL").put("url", base + "/billboard/landing"))
                        .put("text", "Open")
                        .put("bgColor", "#20a040")
                        .put("txtColor", "#ffffff")
                        .put("shape", new JSONObject().put("type", "AllRounded").put("radius", 8));
            case "close":
                return common("Icon", "close", sized(40, 40), top(null, 8), exact(1000), internal("DISMISS"))
                        .put("name", "X")
                        .put("color", "#ffffff")
                        .put("backgroundColor", "#80000000")
                        .put("shape", new JSONObject().put("type", "Circle"));
            case "progress":
                return common("Progress", "progress", sized(48, 48), top("cta", 24), exact(0), internal("NO_ACTION"))
                        .put("progressColor", "#ffffff")
                        .put("trackColor", "#40ffffff")
                        .put("indeterminate", true);
            case "box":
                return common("Rectangle", "box", sized(-1, 120), top(null, 0), exact(0), internal("NO_ACTION"))
                        .put("backgroundColor", "#404040");
            case "web":
                return common("Webview", "web", sized(-1, 200), top("title", 8), exact(0), internal("NO_ACTION"))
                        .put("loadUrl", base + "/billboard/landing")
                        .put("loadContent", "<html><body><p>Zone " + zone + "</p></body></html>")
                        .put("contentType", "HTML");
            case "back":
                return common("DeviceBackButton", "back", sized(0, 0), top(null, 0), exact(1000), internal("DISMISS"));
            case "icon":
            case "image":
                return common("Image", kind, sized(64, 64), top(null, 8), exact(0), internal("NO_ACTION"))
                        .put("url", base + (kind.equals("icon") ? "/files/icon.bmp" : "/billboard/media/" + kind + ".png"));
            case "cover":
                return common("Image", kind, sized(-1, 160), top(null, 0), exact(0), internal("NO_ACTION"))
                        .put("mandatory", true)
                        .put("url", base + "/billboard/media/" + kind + ".png");
            case "video":
                return common("Video", "video", null, top(null, 0), exact(0), internal("NO_ACTION"))
                        .put("size", new JSONObject().put("portrait", new JSONObject()).put("landscape", new JSONObject()))
                        .put("shutterBackgroundColor", "#000000")
                        .put("url", base + "/billboard/media/video.mp4");
            default:
                return common(kind, kind, sized(1, 1), top(null, 0), exact(0), internal("NO_ACTION"));
        }
    }

    private static JSONObject common(String type, String tag, JSONObject size, JSONObject position, JSONObject appear, JSONObject onClick) throws JSONException {
        JSONObject element = new JSONObject()
                .put("type", type)
                .put("tag", tag)
                .put("position", position)
                .put("visibility", new JSONObject().put("portrait", true).put("landscape", true))
                .put("appearTime", appear)
                .put("mandatory", !type.equals("Image") && !type.equals("Video"))
                .put("onClick", onClick);
        return size == null ? element : element.put("size", size);
    }

    private static JSONObject sized(int width, int height) throws JSONException {
        JSONObject size = new JSONObject()
                .put("width", width < 0 ? new JSONObject().put("type", "MATCH_CONSTRAINT") : new JSONObject().put("type", "EXACT").put("amount", width))
                .put("height", new JSONObject().put("type", "EXACT").put("amount", height));
        return new JSONObject().put("portrait", size).put("landscape", size);
    }

    /** Below the element with this tag (or the page's top), centred across the page. */
    private static JSONObject top(String below, int margin) throws JSONException {
        JSONObject sides = new JSONObject()
                .put("top", new JSONObject().put("elementTag", below == null ? "page" : below).put("elementSide", below == null ? "TOP" : "BOTTOM").put("margin", margin))
                .put("left", new JSONObject().put("elementTag", "page").put("elementSide", "LEFT").put("margin", 0))
                .put("right", new JSONObject().put("elementTag", "page").put("elementSide", "RIGHT").put("margin", 0));
        return new JSONObject().put("portrait", sides).put("landscape", sides);
    }

    private static JSONObject exact(long delay) throws JSONException {
        return new JSONObject().put("type", "EXACT").put("delay", delay);
    }

    private static JSONObject internal(String action) throws JSONException {
        return new JSONObject().put("type", "INTERNAL").put("action", action);
    }
}

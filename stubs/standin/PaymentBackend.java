// Stand-in for the payment SDK's back end (a billing service, which can't be had here): it answers
// the POSTs to /sdk/v4/* that the SDK sends, in the shapes the SDK reads, and computes each reply
// from the requests it got. Storage really stores per package, device and user; transactions and
// mandates are opened with made ids; reports come from what it holds. It answers unpaid: no
// transaction verifies, no direct debit pays and no subscription (VAS mandate) is active, unless a
// test sets `paid`. Each transaction opened is printed with the phone it was sent with.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class PaymentBackend implements StandInServer.Backend {

    /** Whether payments go through. Only tests set it. */
    public static volatile boolean paid;

    private final AtomicLong ids = new AtomicLong(1000);
    /** Stored items, by package|cid|uid, then by storage id. */
    private final Map<String, Map<String, JsonObject>> storage = new HashMap<>();
    /** Direct-debit mandates, by package|cid|uid. */
    private final Map<String, JsonArray> mandates = new HashMap<>();
    /** Codes of the mandates made through /sdk/v4/vdd: subscriptions. */
    private final Set<String> subscriptions = new HashSet<>();
    /** One-time codes sent by SMS, by the token given with them; tokens of confirmed phones. */
    private final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> sms = new HashMap<>();
    /** Tracked actions, by package|cid|; registered devices, by cid. */
    private final Map<String, JsonArray> tracks = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    /** Transactions, by id. */
    private final Map<String, JsonObject> transactions = new LinkedHashMap<>();

    @Override
    public StandInServer.Reply answer(String method, String path, String query, String body) {
        return answer(method, path, query, body, Collections.emptyMap());
    }

    @Override
    public synchronized StandInServer.Reply answer(String method, String path, String query, String body, Map<String, String> headers) {
        if (path.startsWith("/ipg/") || path.startsWith("/payman/")) {
            return page(path);
        }
        if (!path.startsWith("/sdk/v4/")) {
            return null;
        }
        String apiKey = headers.get("api-key");
        // Only a missing or empty api-key header is refused; any other value passes, with no check
        // against a key registered for the package.
        if (apiKey == null || apiKey.isEmpty()) {
            return reply(401, status(401, "The api key is missing"));
        }
        Map<String, String> params = params(query);
        JsonObject in = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String owner = str(in, "package_name") + "|" + params.get("cid") + "|" + params.get("uid");
        switch (path) {
            case "/sdk/v4/publish":
                return publish(in);
            case "/sdk/v4/report":
                return report(params.get("action"), owner);
            case "/sdk/v4/storage":
                return storage(params.get("action"), owner, in);
            case "/sdk/v4/send":
                return send(owner, in);
            case "/sdk/v4/verify":
                return verify(in);
            case "/sdk/v4/directdebit":
                return directDebit(params.get("action"), owner, in);
            case "/sdk/v4/vdd":
                return vdd(params.get("action"), owner, in);
            case "/sdk/v4/otp":
                return otp(params.get("action"), in);
            case "/sdk/v4/track":
                tracks.computeIfAbsent(owner, k -> new JsonArray()).addAll(in.getAsJsonArray("tracks"));
                return reply(200, status(200, "ok"));
            case "/sdk/v4/register":
                devices.put(params.get("cid"), in);
                return reply(200, status(200, "ok"));
            default:
                return reply(404, status(404, "No such service: " + path));
        }
    }

    /**
     * The bank's pages: the gateway page of a transaction, which hands its outcome to the SDK's
     * JavaScript bridge (status code 400 when paid), and the mandate form, which hands on the
     * mandate (a subscription's to VDDCallback, active when paid).
     */
    private StandInServer.Reply page(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String call;
        if (path.startsWith("/ipg/")) {
            JsonObject t = transactions.get(id);
            if (t == null) {
                return new StandInServer.Reply(404, "<html><body>No such transaction</body></html>");
            }
            if (paid) {
                pay(t);
            }
            JsonObject outcome = new JsonObject();
            outcome.addProperty("order_id", t.get("order_id").getAsString());
            outcome.addProperty("transaction_id", id);
            outcome.addProperty("return_rrn", t.get("paid").getAsBoolean() ? Long.toString(t.get("paid_at").getAsLong()) : "");
            outcome.addProperty("return_amount", t.get("amount").getAsString());
            outcome.addProperty("status_code", t.get("paid").getAsBoolean() ? 400 : 401);
            call = "LornelixSdk.ipgCallback('" + outcome + "')";
        } else {
            JsonObject found = null;
            for (JsonArray list : mandates.values()) {
                for (JsonElement m : list) {
                    if (str(m.getAsJsonObject(), "payman_code").equals(id)) {
                        found = m.getAsJsonObject();
                    }
                }
            }
            if (found == null) {
                return new StandInServer.Reply(404, "<html><body>No such mandate</body></html>");
            }
            if (subscriptions.contains(id)) {
                found = found.deepCopy();
                found.addProperty("status", paid);
                call = "LornelixSdk.VDDCallback('" + found + "')";
            } else {
                call = "LornelixSdk.directDebitCallback('" + found + "')";
            }
        }
        return new StandInServer.Reply(200, "<html><body><button onclick=\"" + call.replace("\"", "&quot;") + "\">OK</button></body></html>");
    }

    private StandInServer.Reply publish(JsonObject in) {
        JsonObject android = new JsonObject();
        android.addProperty("version", str(in, "package_version"));
        android.addProperty("url", "market://details?id=" + str(in, "package_name"));
        JsonObject model = new JsonObject();
        model.add("a", android);
        JsonObject out = status(200, "ok");
        out.add("result_publish", model);
        return reply(200, out);
    }

    /** The paid transactions of this package, device and user: their count and sum, or the list. */
    private StandInServer.Reply report(String action, String owner) {
        List<JsonObject> paidOnes = new ArrayList<>();
        for (JsonObject t : transactions.values()) {
            if (t.get("owner").getAsString().equals(owner) && t.get("paid").getAsBoolean()) {
                paidOnes.add(t);
            }
        }
        if ("cid_amount".equals(action)) {
            long total = 0;
            for (JsonObject t : paidOnes) {
                total += t.get("amount").getAsLong();
            }
            JsonObject report = new JsonObject();
            report.addProperty("count_amount", paidOnes.size());
            report.addProperty("total_amount", String.valueOf(total));
            JsonObject out = status(603, "ok");
            out.add("result_report_cid_amount", report);
            return reply(200, out);
        } else if ("cid_amount_last".equals(action)) {
            JsonArray list = new JsonArray();
            for (JsonObject t : paidOnes) {
                JsonObject item = new JsonObject();
                item.add("amount", t.get("amount"));
                item.add("sku", t.get("sku"));
                item.add("order_id", t.get("order_id"));
                item.add("transaction_id", t.get("transaction_id"));
                item.add("timestamp", t.get("paid_at"));
                list.add(item);
            }
            JsonObject out = status(604, "ok");
            out.add("result_report_cid_amount_last", list);
            return reply(200, out);
        }
        return reply(200, status(400, "Unknown report: " + action));
    }

    private StandInServer.Reply storage(String action, String owner, JsonObject in) {
        Map<String, JsonObject> items = storage.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        JsonObject out = status(200, "ok");
        switch (String.valueOf(action)) {
            case "insert": {
                JsonObject item = new JsonObject();
                String id = "st" + ids.incrementAndGet();
                item.addProperty("storage_id", id);
                copyItemFields(in, item);
                items.put(id, item);
                out.add("result_storage", token(id));
                return reply(200, out);
            }
            case "update": {
                JsonObject item = items.get(str(in, "storage_id"));
                if (item == null) {
                    return reply(200, status(404, "No item " + str(in, "storage_id")));
                }
                copyItemFields(in, item);
                out.add("result_storage", token(str(in, "storage_id")));
                return reply(200, out);
            }
            case "destroy":
                if (items.remove(str(in, "storage_id")) == null) {
                    return reply(200, status(404, "No item " + str(in, "storage_id")));
                }
                out.add("result_storage", token(str(in, "storage_id")));
                return reply(200, out);
            case "get_name": {
                JsonObject item = items.get(str(in, "name"));
                if (item == null) {
                    return reply(200, status(404, "No item " + str(in, "name")));
                }
                out.add("result_storage", item);
                return reply(200, out);
            }
            case "get_cid": {
                JsonArray list = new JsonArray();
                items.values().forEach(list::add);
                out.add("result_storage", list);
                return reply(200, out);
            }
            default:
                return reply(200, status(400, "Unknown storage action: " + action));
        }
    }

    /** Opens a transaction for the amount asked; the gateway and direct debit may pay it. */
    private StandInServer.Reply send(String owner, JsonObject in) {
        String id = "tr" + ids.incrementAndGet();
        JsonObject t = new JsonObject();
        t.addProperty("transaction_id", id);
        t.addProperty("owner", owner);
        t.add("amount", in.get("amount"));
        t.add("order_id", in.get("order_id"));
        t.add("sku", in.get("sku"));
        t.addProperty("paid", false);
        transactions.put(id, t);
        System.out.println("Transaction " + id + " opened for " + str(in, "mobile") + ": " + in.get("amount"));
        JsonObject result = new JsonObject();
        result.addProperty("transaction_id", id);
        result.addProperty("transaction_url", System.getProperty("lornelix.baseUrl") + "/ipg/" + id);
        result.addProperty("terminal_title", str(in, "package_name"));
        result.addProperty("terminal_id", String.valueOf(Math.abs(str(in, "package_name").hashCode())));
        result.addProperty("amount", in.get("amount").getAsString());
        result.add("mobile", in.get("mobile"));
        result.addProperty("wage", "0");
        result.add("description", in.get("description"));
        result.addProperty("mpl", false);
        result.addProperty("ipg", true);
        result.addProperty("wallet", false);
        result.addProperty("directdebit", true);
        JsonObject out = status(200, "ok");
        out.add("result_send", result);
        return reply(200, out);
    }

    /** Status 500 with the payment when it went through; otherwise "not paid". */
    private StandInServer.Reply verify(JsonObject in) {
        JsonObject t = transactions.get(str(in, "transaction_id"));
        if (t == null) {
            return reply(200, status(404, "No transaction " + str(in, "transaction_id")));
        }
        if (paid) {
            pay(t);
        }
        boolean done = t.get("paid").getAsBoolean();
        JsonObject model = new JsonObject();
        model.addProperty("transaction_id", str(in, "transaction_id"));
        model.addProperty("order_id", str(in, "order_id"));
        // Every paid transaction reports this one fixed masked card number, which is not taken
        // from the request or from any payer.
        model.addProperty("card", done ? "6037-99**-****-1234" : "");
        model.add("terminal", terminal(t));
        model.addProperty("success", done);
        JsonObject out = status(done ? 500 : 402, done ? "verified" : "The transaction is not paid");
        out.add("result_verify", model);
        return reply(200, out);
    }

    /** The banks that take direct debits. */
    private static JsonArray banks() {
        JsonArray banks = new JsonArray();
        String[][] known = {{"1", "Parsian", "parsian", "054"}, {"2", "Saman", "", "056"}};
        for (String[] b : known) {
            JsonObject bank = new JsonObject();
            bank.addProperty("id", b[0]);
            bank.addProperty("title", b[1]);
            bank.addProperty("image", b[2]);
            bank.addProperty("code", b[3]);
            banks.add(bank);
        }
        return banks;
    }

    private static JsonObject bank(String id) {
        for (JsonElement b : banks()) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new mandate for the bank, waiting for the bank's form at payman_url. */
    private JsonObject mandate(String owner, String bankId, String amount) {
        String code = "pm" + ids.incrementAndGet();
        JsonObject m = new JsonObject();
        m.addProperty("payman_id", code);
        m.addProperty("payman_code", code);
        m.addProperty("trace_id", Long.toHexString(System.nanoTime()));
        m.addProperty("amount", amount);
        m.addProperty("daily", 1);
        m.addProperty("monthly", 3);
        m.addProperty("date_start", System.currentTimeMillis() / 1000);
        m.addProperty("date_end", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        m.add("bank", bank(bankId));
        m.addProperty("status", true);
        mandates.computeIfAbsent(owner, k -> new JsonArray()).add(m);
        JsonObject link = new JsonObject();
        link.addProperty("payman_code", code);
        link.addProperty("payman_url", System.getProperty("lornelix.baseUrl") + "/payman/" + code);
        return link;
    }

    private StandInServer.Reply directDebit(String action, String owner, JsonObject in) {
        JsonObject out = status(200, "ok");
        switch (String.valueOf(action)) {
            case "list":
                out.add("result_directdebit_payman_list", mandates.getOrDefault(owner, new JsonArray()));
                return reply(200, out);
            case "bank_list":
                out.add("result_directdebit_bank_list", banks());
                return reply(200, out);
            case "create": {
                JsonObject t = transactions.get(str(in, "transaction_id"));
                out.add("result_directdebit_payman_create", mandate(owner, str(in, "bank"), t == null ? "0" : t.get("amount").getAsString()));
                return reply(200, out);
            }
            case "pay": {
                JsonObject t = transactions.get(str(in, "transaction_id"));
                JsonObject m = null;
                for (JsonElement e : mandates.getOrDefault(owner, new JsonArray())) {
                    if (str(e.getAsJsonObject(), "payman_id").equals(str(in, "payman_id"))) {
                        m = e.getAsJsonObject();
                    }
                }
                if (t == null || m == null) {
                    return reply(200, status(404, "No such transaction or mandate"));
                }
                if (paid) {
                    pay(t);
                }
                boolean done = t.get("paid").getAsBoolean();
                JsonObject model = new JsonObject();
                model.add("transaction_id", t.get("transaction_id"));
                model.addProperty("order_id", t.get("order_id").getAsString());
                model.addProperty("transaction_amount", t.get("amount").getAsString());
                model.add("terminal", terminal(t));
                model.add("bank", m.get("bank"));
                model.addProperty("success", done);
                out = status(done ? 500 : 402, done ? "paid" : "The direct debit did not pay");
                out.add("result_directdebit_pay", model);
                return reply(200, out);
            }
            default:
                return reply(200, status(400, "Unknown direct-debit action: " + action));
        }
    }

    private StandInServer.Reply vdd(String action, String owner, JsonObject in) {
        switch (String.valueOf(action)) {
            case "terminal_info": {
                String pkg = str(in, "package_name");
                JsonObject terminal = new JsonObject();
                terminal.addProperty("id", String.valueOf(Math.abs(pkg.hashCode())));
                terminal.addProperty("title", pkg);
                JsonObject sdk = new JsonObject();
                sdk.addProperty("title_text", pkg + " subscription");
                sdk.addProperty("price_text", "");
                JsonObject info = new JsonObject();
                info.add("bank", banks());
                info.add("terminal", terminal);
                info.add("sdk", sdk);
                JsonObject out = status(200, "ok");
                out.add("result_vdd_terminal_info", info);
                return reply(200, out);
            }
            case "create": {
                JsonObject out = status(234, "created");
                JsonObject link = mandate(owner, str(in, "bank"), "0");
                subscriptions.add(str(link, "payman_code"));
                out.add("result_vdd_payman_create", link);
                return reply(200, out);
            }
            case "unsubscribe": {
                JsonObject out = status(200, "ok");
                out.add("result_vdd_unsubscribe", sendCode(str(in, "mobile")));
                return reply(200, out);
            }
            case "unsubscribe_confirm":
                if (!str(in, "otp").equals(codes.get(str(in, "code")))) {
                    return reply(200, status(219, "The code is not valid"));
                }
                codes.remove(str(in, "code"));
                mandates.remove(owner);
                return reply(200, status(238, "unsubscribed"));
            default:
                return reply(200, status(400, "Unknown vdd action: " + action));
        }
    }

    private StandInServer.Reply otp(String action, JsonObject in) {
        if ("send".equals(action)) {
            JsonObject out = status(200, "ok");
            out.add("result_otp", sendCode(str(in, "mobile")));
            return reply(200, out);
        } else if ("check".equals(action)) {
            // The expire time that sendCode hands out is never checked, so a code stays valid
            // until it is used. Sending a new code to the same phone leaves the old token's code
            // valid too.
            if (!str(in, "otp").equals(codes.get(str(in, "code")))) {
                return reply(200, status(219, "The code is not valid"));
            }
            codes.remove(str(in, "code"));
            JsonObject token = new JsonObject();
            token.addProperty("code", "vas" + ids.incrementAndGet());
            token.addProperty("mobile", str(in, "mobile"));
            JsonObject out = status(200, "ok");
            out.add("result_otp", token);
            return reply(200, out);
        }
        return reply(200, status(400, "Unknown otp action: " + action));
    }

    /** "Sends" a new four-digit code to the phone (it lands in the outbox) and returns its token. */
    private JsonObject sendCode(String mobile) {
        String token = "otp" + ids.incrementAndGet();
        String code = String.format("%04d", new java.util.Random().nextInt(10000));
        codes.put(token, code);
        sms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject result = new JsonObject();
        result.addProperty("code", token);
        result.addProperty("duration", 30);
        result.addProperty("expire", System.currentTimeMillis() + 10 * 60 * 1000L);
        result.addProperty("mobile", mobile);
        return result;
    }

    /** The last code sent by SMS to the phone: what its owner reads on the phone. */
    public static synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    private void pay(JsonObject t) {
        if (!t.get("paid").getAsBoolean()) {
            t.addProperty("paid", true);
            t.addProperty("paid_at", System.currentTimeMillis() / 1000);
        }
    }

    private static JsonObject terminal(JsonObject t) {
        String pkg = t.get("owner").getAsString().split("\\|")[0];
        JsonObject terminal = new JsonObject();
        terminal.addProperty("id", String.valueOf(Math.abs(pkg.hashCode())));
        terminal.addProperty("title", pkg);
        return terminal;
    }

    private static void copyItemFields(JsonObject from, JsonObject to) {
        for (String key : new String[]{"name", "value", "expire", "mobile", "domain"}) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static JsonObject token(String id) {
        JsonObject token = new JsonObject();
        token.addProperty("storage_id", id);
        return token;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", code);
        status.addProperty("message", message);
        status.addProperty("date", System.currentTimeMillis() / 1000);
        status.addProperty("request_id", Long.toHexString(System.nanoTime()));
        JsonObject out = new JsonObject();
        out.add("status", status);
        return out;
    }

    private static StandInServer.Reply reply(int code, JsonObject out) {
        return new StandInServer.Reply(code, new Gson().toJson(out));
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }
}

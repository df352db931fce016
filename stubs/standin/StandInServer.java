/*
 * Stand-in server for the app's backends (status, banners, adverts, logs, ticket verification),
 * for runs and tests on this machine.
 *
 * Everything it answers is worked out from stubs/standin/data.json (read from the working
 * directory, which is the project root). It listens on 127.0.0.1 on a free port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    private static final Path DIR = Paths.get("stubs", "standin");
    private static final String IMAGES = "/public/lottomania/images/advbanner/";
    private static final String VERIFY = "/api_mobile/android/biglietti/";
    private static final String NO_DATA = "{\"esito\":{\"descrizioneEsito\":\"DATI_NON_DISPONIBILI\"}}";

    /** Prize categories, best first: the order of the vincite rows. */
    private static final String[] CATEGORIES =
            {"Punti 6", "Punti 5+1", "Punti 5", "Punti 4", "Punti 3", "Punti 2"};
    private static final String[] DRAWN = {"Primo Estratto", "Secondo Estratto", "Terzo Estratto",
            "Quarto Estratto", "Quinto Estratto", "Sesto Estratto"};
    private static final String[] BANNER_FIELDS = {"id_advbanner", "source_advbanner", "image_advbanner",
            "is_link", "enabled_advbanner", "app_advbanner", "available_advbanner"};

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private volatile String status;
    private volatile String lastVerification = NO_DATA;

    private StandInServer(JSONObject data) throws IOException, JSONException {
        this.data = data;
        this.status = data.getJSONObject("status").toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads stubs/standin/data.json and starts listening on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        String text = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        try {
            return new StandInServer(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException("bad " + DIR.resolve("data.json") + ": " + e.getMessage(), e);
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Points the app at this server: every public static String field of e.a.a.ServerUrls that
     * holds an http:// or https:// address gets its scheme and host replaced by base().
     */
    public void pointApp() {
        try {
            for (Field f : Class.forName("e.a.a.ServerUrls").getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
                String url = (String) f.get(null);
                if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) continue;
                int hostStart = url.indexOf("://") + 3;
                int end = hostStart;
                while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') end++;
                f.set(null, base() + url.substring(end));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point e.a.a.ServerUrls at " + base(), e);
        }
    }

    /** Changes what the status call answers (for instance "NOK", "CRASH" or a newer version). */
    public void setStatus(String status, String version, String message) {
        try {
            this.status = new JSONObject().put("status", status).put("version", version)
                    .put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Requests logged under kind "access", "verify_log" or "token": their query and form params. */
    public List<Map<String, String>> records(String kind) {
        synchronized (records) {
            return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
        }
    }

    private void record(String kind, Map<String, String> params) {
        synchronized (records) {
            records.computeIfAbsent(kind, k -> new ArrayList<>()).add(params);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            route(ex, path, params);
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/apps/android/app/":
                sendJson(ex, status);
                return;
            case "/advbanner/AdvBannerByNomeAppESource.aspx": {
                JSONObject b = banner("app_advbanner", p.get("nome_app"), "source_advbanner", p.get("source"));
                if (b == null) { send(ex, 404, "text/plain", "no banner"); return; }
                JSONObject out = new JSONObject();
                for (String k : BANNER_FIELDS) out.put(k, b.getString(k));
                sendJson(ex, out.toString());
                return;
            }
            case "/advbanner/default.aspx": {
                JSONObject b = banner("id_advbanner", p.get("id"), null, null);
                if (b == null) { send(ex, 404, "text/plain", "no banner"); return; }
                String link = b.optString("link");
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><a href=\"" + link + "\">" + link + "</a></body></html>");
                return;
            }
            case "/apps/android/app/default_adv.asp":
                sendAdverts(ex, p.get("page"));
                return;
            case "/api_mobile/android/user/log_access.php":
                record("access", p);
                send(ex, 200, "text/plain", "OK");
                return;
            case VERIFY + "log_verifica.php":
                record("verify_log", p);
                send(ex, 200, "text/plain", "OK");
                return;
            case "/api_mobile/android/user/token.php":
                record("token", p);
                send(ex, 200, "text/plain", "OK");
                return;
            case VERIFY + "verifica_seriale.php":
                sendVerification(ex, "serial", p.get("serial"));
                return;
            case VERIFY + "verifica_qrcode.php":
                sendVerification(ex, "qr", p.get("qrcode"));
                return;
            case VERIFY + "verifica_codice.php":
                sendVerification(ex, "code", p.get("code"));
                return;
            case VERIFY + "home.php":
                sendJson(ex, lastVerification);
                return;
            default:
        }
        JSONObject pages = data.optJSONObject("pages");
        if (pages != null && pages.has(path)) {
            send(ex, 200, "text/html; charset=utf-8", pages.getString(path));
        } else if (path.startsWith(IMAGES)) {
            sendFile(ex, path.substring(IMAGES.length()));
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    private JSONObject banner(String key1, String value1, String key2, String value2) throws JSONException {
        JSONArray banners = data.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            if (b.optString(key1).equals(value1) && (key2 == null || b.optString(key2).equals(value2))) return b;
        }
        return null;
    }

    private void sendAdverts(HttpExchange ex, String page) throws Exception {
        JSONObject config = page == null ? null : data.getJSONObject("adverts").optJSONObject(page);
        if (config == null) { send(ex, 404, "text/plain", "no adverts for page " + page); return; }
        JSONObject out = new JSONObject(config.toString());
        JSONArray names = out.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject slot = out.getJSONObject(names.getString(i));
            slot.put("link", base() + slot.getString("link"));
        }
        sendJson(ex, out.toString());
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = DIR.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no image " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private void sendVerification(HttpExchange ex, String field, String value) throws Exception {
        String json = verify(field, value);
        lastVerification = json;
        sendJson(ex, json);
    }

    // ---- ticket verification ----

    private String verify(String field, String value) throws JSONException {
        JSONObject ticket = null;
        JSONArray tickets = data.getJSONArray("tickets");
        for (int i = 0; i < tickets.length() && ticket == null; i++) {
            JSONObject t = tickets.getJSONObject(i);
            if (value != null && t.has(field) && t.getString(field).equals(value)) ticket = t;
        }
        if (ticket == null) return NO_DATA;

        JSONObject concorso = ticket.getJSONObject("concorso");
        JSONObject draw = findDraw(concorso);
        JSONArray panels = ticket.getJSONArray("pannelli");
        JSONObject out = new JSONObject();
        JSONArray vincite = new JSONArray();
        JSONArray combination = new JSONArray();
        long total = 0;
        String outcome;

        if (draw == null) {
            outcome = "APERTO";
            out.put("dataEstrazione", ticket.getLong("dataEstrazione"));
        } else {
            out.put("dataEstrazione", draw.getLong("date"));
            JSONArray numbers = draw.getJSONArray("numbers");
            int jolly = draw.getInt("jolly");
            Set<Integer> drawn = new HashSet<>();
            for (int i = 0; i < numbers.length(); i++) {
                drawn.add(numbers.getInt(i));
                combination.put(ball(numbers.getInt(i), i + 1, DRAWN[i]));
            }
            combination.put(ball(jolly, 7, "Jolly"));
            combination.put(ball(draw.getInt("superstar"), 8, "SuperStar"));

            int[] counts = new int[CATEGORIES.length];
            for (int i = 0; i < panels.length(); i++) {
                JSONArray marks = panels.getJSONObject(i).getJSONArray("marcature");
                int hits = 0;
                boolean hasJolly = false;
                for (int j = 0; j < marks.length(); j++) {
                    int n = Integer.parseInt(marks.getString(j).trim());
                    if (drawn.contains(n)) hits++;
                    if (n == jolly) hasJolly = true;
                }
                int category = category(hits, hasJolly);
                if (category >= 0) counts[category]++;
            }
            JSONObject prizes = draw.optJSONObject("prizes");
            for (int c = 0; c < CATEGORIES.length; c++) {
                long prize = prizes == null ? 0 : prizes.optLong(CATEGORIES[c], 0);
                if (counts[c] == 0 || prize <= 0) continue;
                long amount = counts[c] * prize;
                vincite.put(new JSONObject().put("numero", String.valueOf(counts[c]))
                        .put("descrizione", CATEGORIES[c]).put("totaleVincita", amount));
                total += amount;
            }
            outcome = total > 0 ? "VINCENTE" : "NON_VINCENTE";
        }

        Object instant = JSONObject.NULL;
        if (ticket.has("vincitaImmediata")) {
            long amount = ticket.getLong("vincitaImmediata");
            instant = String.valueOf(amount);
            if (amount > 0) outcome += "_E_VINCITE_IMMEDIATE";
        }

        out.put("esito", new JSONObject().put("descrizioneEsito", outcome));
        out.put("concorso", concorso);
        out.put("dettaglioVincite", new JSONObject().put("totaleOrdinaria", String.valueOf(total))
                .put("vincite", vincite).put("totaleIstantaneaLordo", instant));
        out.put("combinazioneVincente", combination);
        out.put("pannelli", panels);
        for (String k : new String[]{"puntoVendita", "tipoGiocata", "codiceGiocata", "numeroCombinazioni",
                "costoGiocata", "dataEffettuazione", "sistemaBacheca", "promozione"}) {
            if (ticket.has(k)) out.put(k, ticket.get(k));
        }
        return out.toString();
    }

    private JSONObject findDraw(JSONObject concorso) throws JSONException {
        JSONArray draws = data.getJSONArray("draws");
        for (int i = 0; i < draws.length(); i++) {
            JSONObject c = draws.getJSONObject(i).getJSONObject("concorso");
            if (c.getString("numero").equals(concorso.getString("numero"))
                    && c.getString("anno").equals(concorso.getString("anno"))) {
                return draws.getJSONObject(i);
            }
        }
        return null;
    }

    /** Index into CATEGORIES for a panel with this many of the six numbers, or -1 for no prize. */
    private static int category(int hits, boolean hasJolly) {
        if (hits == 6) return 0;
        if (hits == 5) return hasJolly ? 1 : 2;
        if (hits >= 2) return 3 + (4 - hits);
        return -1;
    }

    private static JSONObject ball(int number, int code, String name) throws JSONException {
        return new JSONObject().put("numero", String.valueOf(number)).put("codice", String.valueOf(code))
                .put("descrizione", name);
    }

    // ---- helpers ----

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

/*
 * STAND-IN SERVER (not the real one). A small replacement for the app's server, written from the
 * app's own calls alone (the form fields it posts and the reply fields it reads). It does the real
 * work on the data it keeps in memory, seeded from stubs/seed.json: checks logins, stores punches,
 * expenses, enquiries, outlets, farmers and remarks, computes outlet distances, filters and pages
 * lists, and serves generated PNG images for product paths. Tests call ensureStarted(); by hand:
 * java -cp <gson.jar>:<classes> com.torlemex.stub.StubServer [port]
 */
package com.torlemex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class StubServer {
    private static StubServer instance;
    private static final Gson GSON = new Gson();
    private static final int PAGE = 12;

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();
    private JsonObject masters, dates;
    private String appVersion;
    private boolean mandatory;
    private String inOutStatus;

    private StubServer(int port) throws Exception {
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
        // Started from a daemon thread so the dispatcher thread is a daemon too (a test JVM can exit).
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        t.join();
    }

    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            try {
                instance = new StubServer(Integer.parseInt(System.getProperty("torlemex.stub_port", "0")));
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
            String base = "http://127.0.0.1:" + instance.port() + "/";
            System.setProperty("torlemex.base_url", base);
            System.setProperty("torlemex.image_url", base);
            System.setProperty("torlemex.update_url", base + "mobileapp/MobileAppCheckVersion.php?action=checkUpdate");
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("torlemex.stub_port", args.length > 0 ? args[0] : "8765");
        StubServer s = ensureStarted();
        System.out.println("Stub server on " + System.getProperty("torlemex.base_url"));
        synchronized (s) { while (true) s.wait(); }
    }

    // ---- read side and knobs for tests ----
    public int port() { return server.getAddress().getPort(); }

    /** Every form posted to that endpoint (update check: "checkUpdate"), in order. */
    public synchronized List<Map<String, String>> records(String endpoint) {
        return new ArrayList<>(records.getOrDefault(endpoint, List.of()));
    }

    /** Kept data: users, outlets, farmers, punches, expenses, other_expenses, enquiries,
     *  outlet_remarks, farmer_remarks, notifications, products. */
    public synchronized List<Map<String, String>> data(String name) {
        return new ArrayList<>(data.getOrDefault(name, List.of()));
    }
    public List<Map<String, String>> users() { return data("users"); }
    public List<Map<String, String>> outlets() { return data("outlets"); }
    public List<Map<String, String>> farmers() { return data("farmers"); }
    public List<Map<String, String>> punches() { return data("punches"); }

    /** Version the update check answers, and whether it is mandatory (seed: "1.0", false). */
    public synchronized void setAppVersion(String version, boolean mandatory) { appVersion = version; this.mandatory = mandatory; }

    /** Forces the add_in_out_details status ("success"/"error"); null = normal handling. */
    public synchronized void setInOutStatus(String status) { inOutStatus = status; }

    /** Back to the seed: reloads seed.json, clears records and knobs. */
    public synchronized void reset() throws Exception { load(); }

    private synchronized void load() throws Exception {
        String path = System.getProperty("torlemex.seed", "stubs/seed.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        records.clear();
        data.clear();
        for (String k : new String[]{"users", "outlets", "farmers", "notifications", "products"}) {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(k)) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
                list.add(m);
            }
            data.put(k, list);
        }
        masters = seed.getAsJsonObject("masters");
        dates = seed.getAsJsonObject("updatedDates");
        appVersion = seed.get("appVersion").getAsString();
        mandatory = seed.get("mandatory").getAsBoolean();
        inOutStatus = null;
        for (Map<String, String> f : data.get("farmers")) farmerNames(f);
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/products/") && "GET".equals(ex.getRequestMethod())) {
                byte[] png = image(path.substring("/products/".length()));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            String name = path.endsWith("MobileAppCheckVersion.php") ? "checkUpdate" : path.substring(path.lastIndexOf('/') + 1);
            String reply;
            synchronized (this) {
                records.computeIfAbsent(name, k -> new ArrayList<>()).add(form);
                reply = answer(name, form);
            }
            if (reply == null) send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, name.equals("checkUpdate") ? "text/plain; charset=utf-8" : "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private String answer(String name, Map<String, String> f) {
        switch (name) {
            case "checkUpdate": return appVersion + "#" + (mandatory ? "1" : "0");
            case "getUpdatedDate": return dates.toString();
            case "user_login": return login(f);
            case "update_mobile_info": {
                Map<String, String> u = user(f.get("user_id"));
                if (u == null || blank(f, "mobileInfo")) return status("error");
                u.put("mobileInfo", f.get("mobileInfo"));
                return status("success");
            }
            case "add_in_out_details": return punch(f);
            case "getNearByOutlets": return nearBy(f);
            case "getNotificationList": return GSON.toJson(data.get("notifications"));
            case "get_product_details": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> p : data.get("products"))
                    if (p.get("fld_crop_id").equals(f.get("fld_crop_id")))
                        out.add(pick(p, "fld_product_id", "fld_product_name", "fld_product_path"));
                return GSON.toJson(out);
            }
            case "add_expense_details":
                return keep("expenses", f, user(f.get("user_id")) != null && date(f.get("expenses_date"))
                        && num(f.get("total_amount")) && !blank(f, "visited_place"));
            case "add_other_expense_details":
                return keep("other_expenses", f, user(f.get("user_id")) != null && date(f.get("expenses_date")) && num(f.get("total_amount")));
            case "add_enquiry_message":
                return keep("enquiries", f, !blank(f, "full_name") && !blank(f, "mobile_no") && !blank(f, "message"));
            case "getMasterDetails": {
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                for (Map.Entry<String, JsonElement> e : masters.entrySet()) o.add(e.getKey(), e.getValue());
                return o.toString();
            }
            case "add_outlet_details": return saveOutlet(f);
            case "add_outlet_remark":
                return keep("outlet_remarks", f, user(f.get("user_id")) != null && find("outlets", "fld_outlet_id", f.get("outlet_id")) != null
                        && !blank(f, "remark") && num(f.get("latitude")) && num(f.get("longitude")));
            case "add_farmer_details": return saveFarmer(f);
            case "add_farmer_remark":
                return keep("farmer_remarks", f, user(f.get("user_id")) != null && find("farmers", "fld_farmer_id", f.get("farmer_id")) != null
                        && !blank(f, "remark") && num(f.get("latitude")) && num(f.get("longitude")));
            case "getFramerList": return farmerList(f);
            default: return null;
        }
    }

    private String login(Map<String, String> f) {
        if (blank(f, "username") || blank(f, "password")) return status("error");
        Map<String, String> u = find("users", "username", f.get("username"));
        if (u == null || !u.get("password").equals(f.get("password"))) return status("invalid_user");
        if (!"active".equals(u.get("status"))) return status("deactive_user");
        u.put("mobileInfo", f.getOrDefault("mobileInfo", ""));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        for (String k : new String[]{"user_id", "user_name", "user_type"}) o.addProperty(k, u.get(k));
        for (String k : new String[]{"minLocationRadius", "minLocationCheckCount", "locationTryTimeout"}) o.addProperty(k, Integer.parseInt(u.get(k)));
        Map<String, String> last = null;
        for (Map<String, String> p : data.getOrDefault("punches", List.of())) if (p.get("user_id").equals(u.get("user_id"))) last = p;
        o.addProperty("lastLatitude", Double.parseDouble(last == null ? u.get("lastLatitude") : last.get("latitude")));
        o.addProperty("lastLongitude", Double.parseDouble(last == null ? u.get("lastLongitude") : last.get("longitude")));
        boolean in = last != null && last.get("in_out_status").equals("1") && last.get("punch_date").equals(today());
        o.addProperty("inPunch", String.valueOf(in));
        return o.toString();
    }

    private String punch(Map<String, String> f) {
        if (inOutStatus != null) return status(inOutStatus);
        boolean ok = user(f.get("user_id")) != null && ("1".equals(f.get("in_out_status")) || "2".equals(f.get("in_out_status")))
                && num(f.get("latitude")) && num(f.get("longitude"));
        Map<String, String> p = new LinkedHashMap<>(f);
        p.put("punch_date", today());
        return keep("punches", p, ok);
    }

    private String nearBy(Map<String, String> f) {
        if (user(f.get("user_id")) == null || !num(f.get("latitude")) || !num(f.get("longitude"))) return "[]";
        double lat = Double.parseDouble(f.get("latitude")), lng = Double.parseDouble(f.get("longitude"));
        String q = f.getOrDefault("dealerName", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> o : data.get("outlets")) {
            if (!o.get("fld_outlet_name").toLowerCase(Locale.ROOT).contains(q)) continue;
            if (!num(o.get("fld_latitude")) || !num(o.get("fld_longitude"))) continue;
            Map<String, String> m = new LinkedHashMap<>(o);
            double d = haversine(lat, lng, Double.parseDouble(o.get("fld_latitude")), Double.parseDouble(o.get("fld_longitude")));
            m.put("outletDistance", String.format(Locale.US, "%.2f", d));
            String[] names = places(o.get("fld_outlet_state"), o.get("fld_outlet_district"), o.get("fld_outlet_taluka"));
            m.put("fld_dist_name", names[1]);
            m.put("fld_name", names[2]);
            out.add(m);
        }
        out.sort(Comparator.comparingDouble(m -> Double.parseDouble(m.get("outletDistance"))));
        return GSON.toJson(page(out, f.get("startLimit")));
    }

    private String saveOutlet(Map<String, String> f) {
        String id = f.getOrDefault("fld_outlet_id", "");
        Map<String, String> o = id.isEmpty() ? null : find("outlets", "fld_outlet_id", id);
        String uid = f.getOrDefault("user_id", "");
        if ((!id.isEmpty() && o == null) || (!uid.isEmpty() && user(uid) == null) || blank(f, "fld_outlet_name")
                || blank(f, "fld_outlet_person") || blank(f, "fld_outlet_mobile")) return status("error");
        if (o == null) {
            o = new LinkedHashMap<>();
            o.put("fld_outlet_id", nextId("outlets", "fld_outlet_id"));
            o.put("definedRadius", "200");
            data.get("outlets").add(o);
        }
        for (Map.Entry<String, String> e : f.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("fld_") || k.equals("fld_outlet_id")) continue;
            if ((k.equals("fld_latitude") || k.equals("fld_longitude")) && e.getValue().trim().isEmpty() && o.containsKey(k)) continue;
            o.put(k, e.getValue());
        }
        o.put("user_id", uid);
        return status("success");
    }

    private String saveFarmer(Map<String, String> f) {
        String id = f.getOrDefault("fld_farmer_id", "");
        Map<String, String> r = id.isEmpty() ? null : find("farmers", "fld_farmer_id", id);
        if ((!id.isEmpty() && r == null) || user(f.get("user_id")) == null || blank(f, "fld_farmer_name") || blank(f, "fld_mobile_no"))
            return status("error");
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("fld_farmer_id", nextId("farmers", "fld_farmer_id"));
            data.get("farmers").add(r);
        }
        for (Map.Entry<String, String> e : f.entrySet())
            if (e.getKey().startsWith("fld_") && !e.getKey().equals("fld_farmer_id")) r.put(e.getKey(), e.getValue());
        r.put("user_id", f.get("user_id"));
        farmerNames(r);
        return status("success");
    }

    /** Newest farmer first, name filter (contains, case-insensitive), 12 per page from startLimit. */
    private String farmerList(Map<String, String> f) {
        JsonObject o = new JsonObject();
        if (user(f.get("user_id")) == null) {
            o.addProperty("message", "Invalid user");
            o.add("result", new JsonArray());
            o.addProperty("response", false);
            return o.toString();
        }
        String q = f.getOrDefault("farmerName", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : data.get("farmers"))
            if (r.get("fld_farmer_name").toLowerCase(Locale.ROOT).contains(q)) out.add(r);
        out.sort(Comparator.comparingInt((Map<String, String> r) -> Integer.parseInt(r.get("fld_farmer_id"))).reversed());
        List<Map<String, String>> pg = page(out, f.get("startLimit"));
        o.addProperty("message", pg.isEmpty() ? "No farmer found" : "Farmer list");
        o.add("result", GSON.toJsonTree(pg));
        o.addProperty("response", !pg.isEmpty());
        return o.toString();
    }

    // ---- helpers ----
    private void farmerNames(Map<String, String> r) {
        String[] n = places(r.get("fld_state_id"), r.get("fld_dist_id"), r.get("fld_taluka_id"));
        r.put("stateName", n[0]);
        r.put("fld_dist_name", n[1]);
        r.put("talukaName", n[2]);
        r.put("fld_category_name", "");
        for (JsonElement c : masters.getAsJsonArray("category"))
            if (c.getAsJsonObject().get("fld_category_id").getAsString().equals(r.get("fld_category_id")))
                r.put("fld_category_name", c.getAsJsonObject().get("fld_category_name").getAsString());
    }

    /** State, district and taluka names for the ids ("" when unknown). */
    private String[] places(String state, String dist, String taluka) {
        String[] n = {"", "", ""};
        for (JsonElement s : masters.getAsJsonArray("state")) {
            JsonObject so = s.getAsJsonObject();
            if (so.get("state_id").getAsString().equals(state)) n[0] = so.get("state_name").getAsString();
            for (JsonElement d : so.getAsJsonArray("district")) {
                JsonObject dob = d.getAsJsonObject();
                if (dob.get("district_id").getAsString().equals(dist)) n[1] = dob.get("district_name").getAsString();
                for (JsonElement t : dob.getAsJsonArray("taluka"))
                    if (t.getAsJsonObject().get("taluka_id").getAsString().equals(taluka)) n[2] = t.getAsJsonObject().get("taluka_name").getAsString();
            }
        }
        return n;
    }

    private String keep(String list, Map<String, String> f, boolean ok) {
        if (ok) data.computeIfAbsent(list, k -> new ArrayList<>()).add(new LinkedHashMap<>(f));
        return status(ok ? "success" : "error");
    }

    private Map<String, String> user(String id) {
        Map<String, String> u = find("users", "user_id", id);
        return u != null && "active".equals(u.get("status")) ? u : null;
    }

    private Map<String, String> find(String list, String key, String value) {
        if (value == null) return null;
        for (Map<String, String> m : data.get(list)) if (value.equals(m.get(key))) return m;
        return null;
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (Map<String, String> m : data.get(list)) max = Math.max(max, Integer.parseInt(m.get(key)));
        return String.valueOf(max + 1);
    }

    private static List<Map<String, String>> page(List<Map<String, String>> all, String start) {
        int s = 0;
        try { s = Math.max(0, Integer.parseInt(start == null ? "" : start.trim())); } catch (NumberFormatException ignored) { }
        return s >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(s, Math.min(all.size(), s + PAGE)));
    }

    private static Map<String, String> pick(Map<String, String> m, String... keys) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, m.get(k));
        return r;
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private synchronized byte[] image(String path) throws Exception {
        if (find("products", "fld_product_path", path) == null) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private static String status(String s) { return "{\"status\":\"" + s + "\"}"; }
    private static boolean blank(Map<String, String> f, String k) { return f.getOrDefault(k, "").trim().isEmpty(); }
    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    private static boolean num(String s) {
        try { Double.parseDouble(s.trim()); return true; } catch (Exception e) { return false; }
    }

    private static boolean date(String s) {
        if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}")) return false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setLenient(false);
        try { df.parse(s); return true; } catch (Exception e) { return false; }
    }
}

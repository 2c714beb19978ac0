// Stand-in for the society portal's backend, which can't be had: HTTP, routing by path name,
// the records loaded from data.json, pictures, sign-in, and the small helper layer the area
// classes (HomeCalls, FamilyCalls, UnitCalls, ServiceCalls) build their calls on.
package portalstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class PortalServer {
    /** One call: answers a decoded form; a Form.Fail becomes {"error":true,"message":...}. */
    public interface Call { JsonObject answer(Form f); }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, String> listKeys = new HashMap<>();
    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();      // "pics/x.jpg" -> bytes
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, String> pendingOtp = new HashMap<>(), lastOtp = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Set<String> httpErrors = new HashSet<>();
    private String version = "";
    private int pictures;

    private PortalServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "portalstub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        HomeCalls.register(this);
        FamilyCalls.register(this);
        UnitCalls.register(this);
        ServiceCalls.register(this);
    }

    /** Starts the stand-in on the port (0 = any free port) with the records of dataFile. */
    public static PortalServer start(int port, Path dataFile) {
        try {
            PortalServer s = new PortalServer(port, dataFile);
            s.http.start();
            s.reset();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : System.getProperty("portal.data", "stubs/server/data.json"));
        PortalServer s = start(port, file);
        System.out.println("Society portal stand-in at " + s.url() + " (data " + file + ")");
    }

    /** "http://localhost:PORT/", the app's portal.url. */
    public String url() { return "http://localhost:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the data file: every change, picture and OTP of the run is dropped. */
    public synchronized void reset() {
        JsonObject root;
        try {
            root = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        data.clear(); counters.clear(); files.clear(); fileTypes.clear(); pendingOtp.clear(); lastOtp.clear(); httpErrors.clear();
        pictures = 0;
        version = root.has("version") ? root.get("version").getAsString() : "";
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) list.add(el.getAsJsonObject());
            data.put(e.getKey(), list);
            counters.put(e.getKey(), list.size());
        }
        // Seed files: {"path":"pics/M1.jpg","type":"image/jpeg","base64":"..."} or {"path","type","text"}.
        for (JsonObject f : records("files")) {
            String p = str(f, "path");
            files.put(p, f.has("text") ? str(f, "text").getBytes(StandardCharsets.UTF_8)
                    : Base64.getMimeDecoder().decode(str(f, "base64")));
            fileTypes.put(p, str(f, "type"));
        }
        // Records name seed files relative to the server ("pics/M1.jpg"); they hold full URLs.
        for (Map.Entry<String, List<JsonObject>> e : data.entrySet()) {
            if (e.getKey().equals("files")) continue;
            for (JsonObject rec : e.getValue())
                for (Map.Entry<String, JsonElement> kv : new ArrayList<>(rec.entrySet())) {
                    JsonElement v = kv.getValue();
                    if (v.isJsonPrimitive() && (v.getAsString().startsWith("pics/") || v.getAsString().startsWith("files/")))
                        rec.addProperty(kv.getKey(), url() + v.getAsString());
                }
        }
    }

    /** The live records of one collection (e.g. "family", "staff", "complaints"). */
    public synchronized List<JsonObject> records(String collection) {
        return data.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The last OTP issued to that number, or null. */
    public synchronized String otpFor(String mobile) { return lastOtp.get(mobile == null ? null : mobile.trim()); }

    String version() { return version; }

    /** Changes the app version the server answers, until the next reset. */
    public synchronized void setVersion(String version) { this.version = version; }

    /** Makes those calls answer HTTP 500 with no body, as a failing backend does, until the next reset. */
    public synchronized void answerHttpError(String... names) { httpErrors.addAll(Arrays.asList(names)); }

    void on(String path, Call call) { calls.put(path, call); }

    /** A list call: its error answers carry listKey: [] too. */
    void on(String path, String listKey, Call call) { calls.put(path, call); listKeys.put(path, listKey); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            int at = Math.max(path.indexOf("/pics/"), path.indexOf("/files/"));
            if ("GET".equals(ex.getRequestMethod()) && at >= 0) {
                byte[] bytes; String type;
                synchronized (this) { bytes = files.get(path.substring(at + 1)); type = fileTypes.get(path.substring(at + 1)); }
                if (bytes == null) send(ex, 404, "text/plain", ("No file " + path).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type == null || type.isEmpty() ? "image/jpeg" : type, bytes);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (httpErrors.contains(name)) { send(ex, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8)); return; }
            }
            JsonObject answer;
            try {
                Form form = new Form(ex.getRequestURI().getRawQuery(), body);
                synchronized (this) { answer = answer(name, form); }
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = fail("Server error in " + name + ": " + e);
            }
            send(ex, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String name, Form form) {
        Call c = calls.get(name);
        if (c == null) return fail("Unknown call " + name);
        JsonObject o;
        try {
            return c.answer(form);
        } catch (Form.Fail e) {
            o = fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            o = fail("Server error in " + name + ": " + e);
        }
        if (listKeys.containsKey(name)) o.add(listKeys.get(name), new JsonArray());
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- answers ----

    static JsonObject fail(String message) { return ok(message, true); }

    static JsonObject ok(String message) { return ok(message, false); }

    private static JsonObject ok(String message, boolean error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message == null ? "" : message);
        return o;
    }

    /** {"error":false,"message":...,idKey:id} for an add or update. */
    static JsonObject ok(String message, JsonObject rec, String idKey) {
        JsonObject o = ok(message);
        o.addProperty(idKey, str(rec, idKey));
        return o;
    }

    /** The record cut to the keys the app reads, "" for any missing. */
    static JsonObject view(JsonObject rec, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(rec, k));
        return o;
    }

    static JsonArray views(List<JsonObject> recs, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject r : recs) a.add(view(r, keys));
        return a;
    }

    /** {"error","message",listKey:[...]}: an empty list gets emptyMessage, and error when emptyIsError. */
    static JsonObject list(String listKey, List<JsonObject> recs, String emptyMessage, boolean emptyIsError, String... keys) {
        JsonObject o = recs.isEmpty() ? ok(emptyMessage, emptyIsError) : ok("");
        o.add(listKey, views(recs, keys));
        return o;
    }

    static String str(JsonObject rec, String key) {
        JsonElement v = rec.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    // ---- records ----

    List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        return records(collection).stream().filter(test).collect(Collectors.toList());
    }

    /** The records whose keys equal the form's values for those keys (each key required). */
    List<JsonObject> find(String collection, Form f, String... keys) {
        Map<String, String> want = new LinkedHashMap<>();
        for (String k : keys) want.put(k, f.req(k));
        return where(collection, r -> want.entrySet().stream().allMatch(e -> e.getValue().equals(str(r, e.getKey()))));
    }

    /** The record of a collection whose idKey is id, or a Fail "<what> <id> not found". */
    JsonObject one(String collection, String idKey, String id, String what) {
        return records(collection).stream().filter(r -> id.equals(str(r, idKey))).findFirst()
                .orElseThrow(() -> new Form.Fail(what + " " + id + " not found"));
    }

    /** The record named by the form's idKey (required). */
    JsonObject byId(String collection, String idKey, Form f, String what) {
        return one(collection, idKey, f.req(idKey), what);
    }

    /** Stores rec with a new unique id (prefix + counter) under idKey; returns it. */
    JsonObject add(String collection, String idKey, String prefix, JsonObject rec) {
        List<JsonObject> list = records(collection);
        String id;
        do id = prefix + counters.merge(collection, 1, Integer::sum); while (used(list, idKey, id));
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) if (!e.getKey().equals(idKey)) o.add(e.getKey(), e.getValue());
        list.add(o);
        return o;
    }

    private static boolean used(List<JsonObject> list, String idKey, String id) {
        return list.stream().anyMatch(r -> id.equals(str(r, idKey)));
    }

    void delete(String collection, JsonObject rec) { records(collection).removeIf(r -> r == rec); }

    /** Copies the form's values of those keys (trimmed) into rec; keys not sent stay, or become "". */
    static JsonObject copy(JsonObject rec, Form f, String... keys) {
        for (String k : keys) {
            String v = f.get(k);
            if (v != null) rec.addProperty(k, v.trim());
            else if (!rec.has(k)) rec.addProperty(k, "");
        }
        return rec;
    }

    static JsonObject rec(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** The society named by the form's SocietyVal. */
    JsonObject society(Form f) { return byId("societies", "SocietyVal", f, "Society"); }

    /** The form's MemberVal, which must be a member with a unit in society soc. */
    JsonObject member(Form f, String soc) {
        JsonObject m = byId("members", "MemberVal", f, "Member");
        String id = str(m, "MemberVal");
        if (where("units", u -> id.equals(str(u, "MemberVal")) && soc.equals(str(u, "SocietyVal"))).isEmpty())
            throw new Form.Fail("Member " + id + " is not in society " + soc);
        return m;
    }

    /** The form's UnitVal (a unit label such as "A-101"), which must be a unit of society soc. */
    JsonObject unit(Form f, String soc) {
        String u = f.req("UnitVal");
        return where("units", r -> u.equals(str(r, "UnitVal")) && soc.equals(str(r, "SocietyVal"))).stream().findFirst()
                .orElseThrow(() -> new Form.Fail("Unit " + u + " not found in society " + soc));
    }

    // ---- pictures ----

    /**
     * A Base64 picture field (Android's Base64.DEFAULT wraps lines; a '+' sent unencoded arrives as
     * a space) is stored and served at url()pics/<name>.jpg, and rec[key] gets that URL. A field not
     * sent or blank keeps the old picture ("" when there was none); an http URL is kept as sent.
     */
    void picture(JsonObject rec, Form f, String key, String stem) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) {
            if (!rec.has(key)) rec.addProperty(key, "");
            return;
        }
        v = v.trim();
        if (v.startsWith("http://") || v.startsWith("https://")) { rec.addProperty(key, v); return; }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(v.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Form.Fail(key + " is not a Base64 picture");
        }
        if (bytes.length == 0) throw new Form.Fail(key + " is not a Base64 picture");
        String path = "pics/" + stem + "-" + (++pictures) + ".jpg";
        files.put(path, bytes);
        fileTypes.put(path, bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "image/png" : "image/jpeg");
        rec.addProperty(key, url() + path);
    }

    // ---- sign-in (the SMS service isn't rebuilt: the OTP is printed) ----

    JsonObject memberByMobile(String mobile) {
        return where("members", m -> mobile.equals(str(m, "mobile_no"))).stream().findFirst().orElse(null);
    }

    JsonObject requestOtp(Form f) {
        String mobile = f.req("MobileNo");
        if (memberByMobile(mobile) == null) return fail("Mobile number is not registered");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        pendingOtp.put(mobile, otp);
        lastOtp.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return ok("OTP sent");
    }

    JsonObject checkOtp(Form f) {
        String mobile = f.opt("MobileNo").trim(), otp = f.opt("OTP").trim();
        if (mobile.isEmpty()) return memberData(null, "MobileNo is required");
        if (otp.isEmpty()) return memberData(null, "Please enter the OTP");
        if (memberByMobile(mobile) == null) return memberData(null, "Mobile number is not registered");
        String expected = pendingOtp.get(mobile);
        if (expected == null) return memberData(null, "No OTP is pending for " + mobile + "; request one first");
        if (!expected.equals(otp)) return memberData(null, "Invalid OTP");
        pendingOtp.remove(mobile);
        return memberData(mobile, null);
    }

    /**
     * OTPResponse: SocietyResponse{error,SocVal (0 one society, 1 several),message} and Societylist,
     * one entry per society of the member, each with the member and the units there.
     */
    JsonObject memberData(String mobile, String error) {
        JsonObject m = error == null ? memberByMobile(mobile) : null;
        if (error == null && m == null) error = "Mobile number is not registered";
        JsonArray societies = new JsonArray();
        if (m != null) {
            String id = str(m, "MemberVal");
            for (JsonObject s : records("societies")) {
                String soc = str(s, "SocietyVal");
                List<JsonObject> units = where("units", u -> id.equals(str(u, "MemberVal")) && soc.equals(str(u, "SocietyVal")));
                if (units.isEmpty()) continue;
                JsonObject member = view(m, "MemberVal", "fname", "mname", "lname", "email", "user_pic");
                member.add("Unitlist", views(units, "UnitVal", "unit_no"));
                JsonObject entry = view(s, "SocietyVal", "name", "registration_no", "registration_date");
                entry.add("Memberlist", member);
                societies.add(entry);
            }
            if (societies.size() == 0) error = "Member " + id + " has no units in any society";
        }
        String message = error != null ? error : "Welcome " + str(m, "fname");
        JsonObject head = ok(message, error != null);
        head.addProperty("SocVal", societies.size() > 1 ? 1 : 0);
        JsonObject o = ok(message, error != null);
        o.add("SocietyResponse", head);
        o.add("Societylist", error != null ? new JsonArray() : societies);
        return o;
    }
}

// Stand-in for the Chmer app's backend (the real one cannot be had). It keeps its state in memory,
// seeded from stubs/server/data.json, and answers the app's one JSON endpoint (POST /api, `mode`
// picks the operation) and the few web pages the app opens. Every reply is computed from the state.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int PORT = 18080;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static JsonObject state;
    private static final Map<String, Map<String, Object>> LAST = new HashMap<>();

    /**
     * Starts the server once per JVM (daemon threads), loading the state from the data file. Test sandboxes
     * (e.g. Robolectric's) may load this class more than once; the one JDK server is kept in the system
     * properties and answers from the copy of this class that called ensureStarted() last.
     */
    public static synchronized void ensureStarted() {
        if (state == null) state = load();
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get("standin.server.http");
            if (running instanceof HttpServer) {
                if (System.getProperties().get("standin.server.owner") != BackendServer.class) {
                    HttpServer s = (HttpServer) running;
                    s.removeContext("/api");
                    s.removeContext("/");
                    route(s);
                }
                return;
            }
            start();
        }
    }

    private static void route(HttpServer s) {
        s.createContext("/api", BackendServer::api);
        s.createContext("/", Pages::handle);
        System.getProperties().put("standin.server.owner", BackendServer.class);
    }

    private static void start() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            route(s);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put("standin.server.http", s);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:" + PORT, e);
        }
    }

    /** Reloads the state from the data file and forgets the recorded requests. */
    public static synchronized void reset() {
        state = load();
        LAST.clear();
    }

    /** The live state; tests may change it (synchronize on BackendServer.class while doing so). */
    public static synchronized JsonObject state() {
        if (state == null) state = load();
        return state;
    }

    /** The last request body of that mode, parsed (null if none since the last reset). */
    public static synchronized Map<String, Object> lastRequest(String mode) {
        return LAST.get(mode);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("Backend stand-in: http://127.0.0.1:" + PORT + "/api (data: " + dataPath().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String mode = str(req, "mode");
            synchronized (BackendServer.class) {
                @SuppressWarnings("unchecked")
                Map<String, Object> parsed = GSON.fromJson(req, Map.class);
                LAST.put(mode, parsed);
                reply = dispatch(mode, req);
            }
        } catch (RuntimeException e) {
            reply = fail("1006", "無法處理的請求：" + e);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject dispatch(String mode, JsonObject q) {
        switch (mode) {
            case "A0": return login(q);
            case "O0": return counts(q);
            case "E0": return directory(q);
            case "C0": return Agenda.meetings(q);
            case "C2": return Agenda.meetingRead(q);
            case "C3": return Agenda.meetingMembers(q);
            case "D0": return Agenda.activities(q);
            case "D1": return Agenda.signUp(q, "activities");
            case "D2": return Agenda.markRead(q, "activities");
            case "D3": return Agenda.activityMembers(q);
            case "H0": return Agenda.decrees(q);
            case "H1": return Agenda.signUp(q, "decrees");
            case "H2": return Agenda.markRead(q, "decrees");
            case "F0": return Lunch.orderForm(q);
            case "F1": return Lunch.saveOrders(q);
            case "F2": return Lunch.showOrders(q);
            case "G0": return Leave.apply(q);
            case "G1": return Leave.ownList(q);
            case "G2": return Leave.ownDetail(q);
            case "G3": return Leave.substitutes(q);
            case "G4": return Leave.types();
            case "G5": return Leave.balance(q);
            case "G6": return Leave.approverList(q);
            case "G7": return Leave.approverDetail(q);
            case "G8": return Leave.sign(q);
            case "G9": return Leave.notices(q);
            case "G10": return Leave.notice(q);
            case "G11": return Leave.deleteNotices(q);
            case "G12": return Leave.statuses();
            case "G13": return Leave.length(q);
            default: return fail("1006", "不支援的 mode：" + mode);
        }
    }

    // ---------------------------------------------------------------- A0, O0, E0

    private static JsonObject login(JsonObject q) {
        String user = str(q, "member_user"), pwd = str(q, "member_pwd");
        if (user.trim().isEmpty() || pwd.trim().isEmpty()) return fail("1006", "請輸入帳號與密碼");
        JsonObject m = find(list("members"), "member_user", user);
        if (m == null || !pwd.equals(str(m, "member_pwd"))) return fail("1005", "帳號或密碼錯誤");
        for (String k : new String[]{"member_device_brand", "member_device_model", "member_device_os",
                "member_device_version", "member_token", "member_app_version", "member_imei"}) {
            m.addProperty(k, str(q, k));
        }
        m.addProperty("last_login", LocalDateTime.now().format(MIN));
        JsonObject r = ok("登入成功");
        r.addProperty("member_id", str(m, "member_id"));
        r.addProperty("member_code", str(m, "member_code"));
        return r;
    }

    private static JsonObject counts(JsonObject q) {
        JsonObject m = who(q);
        if (m == null) return fail("1009", "用戶不存在");
        String id = str(m, "member_id");
        int meetings = Agenda.unreadMeetings(id), activities = Agenda.unread("activities", id),
                decrees = Agenda.unread("decrees", id), notices = Leave.unreadNotices(id), leave = Leave.waitingSteps(id);
        JsonObject r = ok("");
        r.addProperty("meeting_count", String.valueOf(meetings));
        r.addProperty("activities_count", String.valueOf(activities));
        r.addProperty("decree_count", String.valueOf(decrees));
        r.addProperty("notification_count", String.valueOf(notices));
        r.addProperty("leave_count", String.valueOf(leave));
        r.addProperty("notify_count", String.valueOf(meetings + activities + decrees + notices + leave));
        r.addProperty("member_lunch", "1".equals(str(m, "member_lunch")) ? "1" : "0");
        return r;
    }

    private static JsonObject directory(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String permission = "1".equals(str(me, "member_permission")) ? "1" : "0";
        String key = str(q, "search_s").trim().toLowerCase();
        JsonArray out = new JsonArray();
        if (permission.equals("1")) {
            for (JsonObject m : objects(list("members"))) {
                String hay = String.join("\n", str(m, "member_name"), str(m, "department_name"), str(m, "member_position"),
                        str(m, "member_phone"), str(m, "member_company_tel"), str(m, "member_tel")).toLowerCase();
                if (!hay.contains(key)) continue;
                out.add(pick(m, "member_id", "member_name", "department_name", "member_position",
                        "member_phone", "member_company_tel", "member_tel", "member_pic"));
            }
        }
        JsonObject r = ok("");
        r.addProperty("member_permission", permission);
        r.add("member", out);
        return r;
    }

    /** Adds a member from the sign-up page; answers null when it worked, else the reason. */
    static String addMember(Map<String, String> f) {
        String user = f.getOrDefault("member_user", "").trim(), pwd = f.getOrDefault("member_pwd", "");
        String name = f.getOrDefault("member_name", "").trim();
        if (user.isEmpty() || pwd.isEmpty() || name.isEmpty()) return "帳號、密碼與姓名為必填";
        if (find(list("members"), "member_user", user) != null) return "帳號「" + user + "」已有人使用";
        JsonObject m = state().getAsJsonObject("new_member_defaults").deepCopy();
        String id = nextId(list("members"), "member_id");
        m.addProperty("member_id", id);
        m.addProperty("member_code", "E" + id);
        m.addProperty("member_user", user);
        m.addProperty("member_pwd", pwd);
        m.addProperty("member_name", name);
        for (String k : new String[]{"department_name", "member_position", "member_company_tel", "member_phone", "member_tel"}) {
            m.addProperty(k, f.getOrDefault(k, "").trim());
        }
        m.addProperty("member_arrival_date", LocalDate.now().format(DAY));
        list("members").add(m);
        return null;
    }

    // ---------------------------------------------------------------- state loading

    static Path dataPath() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data.json"));
    }

    private static JsonObject load() {
        JsonObject st;
        try {
            st = JsonParser.parseString(new String(Files.readAllBytes(dataPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + dataPath().toAbsolutePath(), e);
        }
        for (JsonObject m : objects(st.getAsJsonArray("meetings"))) {
            String date = day(m.get("date_offset").getAsInt());
            m.addProperty("meeting_date", date);
            for (JsonObject a : objects(m.getAsJsonArray("members"))) {
                a.addProperty("checked_in", a.has("check_in_time") ? date + " " + str(a, "check_in_time") : "");
            }
        }
        for (String kind : new String[]{"activities", "decrees"}) {
            String prefix = kind.equals("decrees") ? "decree" : "activities";
            for (JsonObject e : objects(st.getAsJsonArray(kind))) {
                e.addProperty(prefix + "_date", day(e.get("date_offset").getAsInt()));
                for (JsonObject s : objects(e.getAsJsonArray("sign_ups"))) {
                    s.addProperty("created", day(s.get("offset").getAsInt()) + " " + str(s, "time"));
                }
            }
        }
        for (JsonObject n : objects(st.getAsJsonArray("notifications"))) {
            n.addProperty("notification_time", day(n.get("offset").getAsInt()) + " " + str(n, "time"));
        }
        for (JsonObject o : objects(st.getAsJsonArray("overtimes"))) {
            o.addProperty("overtime_date", day(o.get("date_offset").getAsInt()));
        }
        Leave.resolveDates(st);
        Lunch.resolveDates(st);
        return st;
    }

    // ---------------------------------------------------------------- helpers for all areas

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DAY);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray list(String k) {
        return state().getAsJsonArray(k);
    }

    static Iterable<JsonObject> objects(JsonArray a) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonObject o : objects(a)) if (str(o, k).equals(v)) return o;
        return null;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static String nextId(JsonArray a, String k) {
        long max = 0;
        for (JsonObject o : objects(a)) {
            try { max = Math.max(max, Long.parseLong(str(o, k))); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    static JsonObject member(String id) {
        return find(list("members"), "member_id", id);
    }

    /** The caller: by member_id when sent, else by member_code; null when unknown or the two disagree. */
    static JsonObject who(JsonObject q) {
        String id = str(q, "member_id"), code = str(q, "member_code");
        JsonObject m = !id.isEmpty() ? member(id) : !code.isEmpty() ? find(list("members"), "member_code", code) : null;
        if (m != null && !code.isEmpty() && !code.equals(str(m, "member_code"))) return null;
        return m;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", "200");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        return o;
    }
}

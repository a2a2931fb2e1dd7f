/*
 * Stand-in of the school's REST server (not the real one), for local runs and tests of the app.
 * HTTPS on 127.0.0.1 (port 443, or -Dess.port), POST /v2/api/<name> with a JSON body and a non-empty
 * "auth" header, GET /uploads/<sha1(school id)>/<file> for media. State lives in memory and starts from
 * <dataDir>/data.json at each start; media come from <dataDir>/uploads, uploaded profile pictures are
 * kept in memory. Usage: java -cp <gson.jar>:<classes> stubserver.EssServer [dataDir]
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class EssServer {
    static final String[] STUDENT_FIELDS = {"stud_id", "stud_unique_id", "stud_name", "middle_name", "last_name",
            "gender", "dob", "bloodgroup", "stud_roll_no", "stud_address", "stud_city", "stud_add_pin_code",
            "stud_contact", "email", "class_id", "school_id", "device_id", "device_name", "device_gcm_id",
            "device_type", "profile_pic", "adhar_no", "fcm_token", "gr_no"};
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Path dir;
    final JsonObject data;
    final List<JsonObject> students = new ArrayList<>();
    final Map<String, byte[]> runtimeFiles = new ConcurrentHashMap<>(); // "<sha1>/<file>" -> bytes
    int nextStudId, picCounter;

    EssServer(Path dir) throws IOException {
        this.dir = dir;
        data = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("students")) students.add(e.getAsJsonObject());
        nextStudId = data.get("next_stud_id").getAsInt();
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
        int port = Integer.getInteger("ess.port", 443);
        EssServer s = new EssServer(dir);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("ess stub server: port " + port + " already in use, an earlier instance serves; exiting");
            System.exit(0);
            return;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", s::handle);
        server.setExecutor(Executors.newFixedThreadPool(6));
        server.start();
        System.out.println("ess stub server listening on " + port);
    }

    // ---- HTTP plumbing ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                serveFile(ex, path.substring("/uploads/".length()));
            } else if (path.startsWith("/v2/api/")) {
                String auth = ex.getRequestHeaders().getFirst("auth");
                if (!"POST".equals(ex.getRequestMethod())) sendJson(ex, 405, fail("Method not allowed"));
                else if (auth == null || auth.trim().isEmpty()) sendJson(ex, 401, fail("Unauthorized: auth header missing"));
                else {
                    JsonObject req;
                    try {
                        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                        JsonElement el = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                        req = el.isJsonObject() ? el.getAsJsonObject() : null;
                    } catch (JsonParseException e) { req = null; }
                    if (req == null) { sendJson(ex, 400, fail("Invalid JSON body")); return; }
                    JsonObject reply;
                    synchronized (this) { reply = api(path.substring("/v2/api/".length()), req); }
                    if (reply == null) sendJson(ex, 404, fail("Unknown endpoint"));
                    else sendJson(ex, 200, reply);
                }
            } else sendJson(ex, 404, fail("Not found"));
        } catch (Exception e) {
            e.printStackTrace();
            try { sendJson(ex, 500, fail("Server error: " + e)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = rel.contains("..") ? null : runtimeFiles.get(rel);
        Path p = dir.resolve("uploads").resolve(rel).normalize();
        if (bytes == null && !rel.contains("..") && p.startsWith(dir.resolve("uploads").normalize()) && Files.isRegularFile(p))
            bytes = Files.readAllBytes(p);
        if (bytes == null) { sendJson(ex, 404, fail("File not found")); return; }
        ex.getResponseHeaders().set("Content-Type", contentType(rel));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", d);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject(), err = new JsonObject();
        err.addProperty("message", message);
        o.addProperty("status", false);
        o.add("error", err);
        return o;
    }

    static JsonObject message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("message", m);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static long num(String s) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- data look-ups ----

    JsonObject school(String id) {
        for (JsonElement e : data.getAsJsonArray("schools"))
            if (!id.isEmpty() && str(e.getAsJsonObject(), "school_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    String logoUrl(JsonObject school) {
        return "https://media.example/uploads/" + sha1(str(school, "school_id")) + "/" + str(school, "logo");
    }

    JsonObject studentBy(String key, String value) { // the latest stored student with key == value
        for (int i = students.size() - 1; i >= 0; i--)
            if (!value.isEmpty() && str(students.get(i), key).equals(value)) return students.get(i);
        return null;
    }

    static JsonObject out(JsonObject student) { // the student as the app sees it (no server-only flags)
        JsonObject o = student.deepCopy();
        o.remove("active");
        return o;
    }

    static boolean active(JsonObject student) {
        return !student.has("active") || student.get("active").getAsBoolean();
    }

    /** Items of data[listKey] passing the filter with numeric idKey > last_id, newest (highest id) first. */
    JsonArray since(String listKey, String idKey, JsonObject req, java.util.function.Predicate<JsonObject> filter, String... drop) {
        long last = num(str(req, "last_id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o) && num(str(o, idKey)) > last) found.add(o);
        }
        found.sort((a, b) -> Long.compare(num(str(b, idKey)), num(str(a, idKey))));
        JsonArray arr = new JsonArray();
        for (JsonObject o : found) {
            JsonObject c = o.deepCopy();
            for (String d : drop) c.remove(d);
            arr.add(c);
        }
        return arr;
    }

    // ---- endpoints ----

    JsonObject api(String name, JsonObject req) {
        switch (name) {
            case "get_school_details": {
                JsonObject school = school(str(req, "school_id"));
                if (school == null) return fail("Invalid school id");
                JsonObject info = new JsonObject(), d = new JsonObject();
                info.addProperty("school_id", str(school, "school_id"));
                info.addProperty("school_name", str(school, "school_name"));
                JsonArray infos = new JsonArray();
                infos.add(info);
                d.add("school_info", infos);
                d.add("class_info", school.getAsJsonArray("classes").deepCopy());
                d.addProperty("logo_url", logoUrl(school));
                return ok(d);
            }
            case "register_student": {
                if (str(req, "stud_name").isEmpty()) return fail("Student name is required");
                JsonObject school = school(str(req, "school_id"));
                if (school == null) return fail("Invalid school id");
                if (!hasClass(school, str(req, "class_id"))) return fail("Invalid class id");
                JsonObject st = new JsonObject();
                for (String f : STUDENT_FIELDS) st.addProperty(f, str(req, f));
                st.addProperty("stud_id", String.valueOf(nextStudId++));
                st.addProperty("active", true);
                students.add(st);
                return ok(out(st));
            }
            case "update_student": {
                JsonObject st = studentBy("stud_id", str(req, "stud_id"));
                if (st == null) return fail("Student not found");
                for (String f : STUDENT_FIELDS) {
                    JsonElement v = req.get(f);
                    if (v == null || v.isJsonNull() || f.equals("stud_id")) continue;
                    if (f.equals("profile_pic") && v.getAsString().isEmpty()) continue; // the picture has its own endpoint
                    st.addProperty(f, v.getAsString().trim());
                }
                return ok(out(st));
            }
            case "upload_profile_picture": {
                String schoolId = str(req, "school_id"), uid = str(req, "stud_unique_id");
                JsonObject st = null;
                for (int i = students.size() - 1; i >= 0 && st == null; i--)
                    if (!uid.isEmpty() && str(students.get(i), "stud_unique_id").equals(uid) && str(students.get(i), "school_id").equals(schoolId))
                        st = students.get(i);
                if (st == null) return fail("Student not found");
                byte[] img;
                String pic = str(req, "profile_image"); // a data URI: data:image/<type>;base64,<data>
                try { img = Base64.getMimeDecoder().decode(pic.substring(pic.indexOf(',') + 1)); } catch (IllegalArgumentException e) { img = new byte[0]; }
                if (img.length == 0) return fail("Invalid image");
                String rel = sha1(schoolId) + "/profile_" + str(st, "stud_id") + "_" + (++picCounter) + (pic.startsWith("data:image/png") ? ".png" : ".jpg");
                runtimeFiles.put(rel, img);
                st.addProperty("profile_pic", "https://school-media.example/uploads/" + rel);
                return ok(out(st));
            }
            case "get_old_students": {
                String device = str(req, "device_id");
                JsonArray arr = new JsonArray();
                for (JsonObject st : students) if (!device.isEmpty() && active(st) && str(st, "device_id").equals(device)) arr.add(out(st));
                return arr.size() == 0 ? fail("No student found") : ok(arr);
            }
            case "check_student_active": {
                JsonObject st = studentBy("stud_unique_id", str(req, "student_id"));
                if (st == null) return fail("Student not found");
                if (!active(st)) return fail("Student is not active");
                JsonObject d = message("Student is active");
                d.add("student_data", out(st));
                return ok(d);
            }
            case "update_fcm_token": {
                JsonObject st = studentBy("stud_id", str(req, "student_id"));
                if (st == null) return fail("Student not found");
                st.addProperty("fcm_token", str(req, "fcm_token"));
                return ok(message("FCM token updated"));
            }
            case "get_home_work": {
                JsonObject school = school(str(req, "school_id"));
                if (school == null) return fail("Invalid school id");
                String cls = str(req, "class_id"), sid = str(school, "school_id");
                JsonObject r = ok(since("homework", "dh_id", req, o -> str(o, "school_id").equals(sid) && str(o, "class_id").equals(cls), "school_id"));
                r.addProperty("logo_url", logoUrl(school));
                return r;
            }
            case "get_notice": {
                JsonObject school = school(str(req, "school_id"));
                if (school == null) return fail("Invalid school id");
                String cls = str(req, "class_id"), sid = str(school, "school_id");
                return ok(since("notices", "notice_id", req, o -> str(o, "school_id").equals(sid) && inList(str(o, "class_id"), cls)));
            }
            case "get_individual_notice": {
                if (school(str(req, "school_id")) == null) return fail("Invalid school id");
                String stud = str(req, "student_id");
                return ok(since("individual_notices", "individual_id", req, o -> str(o, "student_id").equals(stud)));
            }
            case "gettjson": {
                String sid = str(req, "school_id"), cls = str(req, "class_id");
                for (JsonElement e : data.getAsJsonArray("timetables")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "school_id").equals(sid) && str(t, "class_id").equals(cls) && !str(t, "file").isEmpty()) {
                        JsonObject r = new JsonObject(), f = new JsonObject();
                        JsonArray arr = new JsonArray();
                        f.addProperty("file", str(t, "file"));
                        arr.add(f);
                        r.addProperty("status", true);
                        r.add("time_table", arr);
                        return r;
                    }
                }
                return fail("No time table");
            }
            default:
                return null;
        }
    }

    static boolean hasClass(JsonObject school, String classId) {
        for (JsonElement c : school.getAsJsonArray("classes"))
            if (str(c.getAsJsonObject(), "class_id").equals(classId)) return true;
        return false;
    }

    static boolean inList(String commaList, String value) {
        for (String s : commaList.split(",")) if (!value.isEmpty() && s.trim().equals(value)) return true;
        return false;
    }
}

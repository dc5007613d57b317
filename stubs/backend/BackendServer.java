// Stands in for the app's backend API and its image storage hosts; run it with the JVM proxy properties pointing at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class BackendServer {

    private static final String[] STAMPS = {"STAMP_A", "STAMP_B", "STAMP_C", "STAMP_D",
            "STAMP_QUESTION", "STAMP_STAR", "STAMP_CROSS", "STAMP_CHECK"};
    private static final int PAGE_SIZE = 8;

    static class User {
        long userId;
        String phone, password, name, role, iconImage;
        boolean acceptSms = true;
    }

    static class ClassProfile {
        long classId, teacherId;
        String classCode, className, description, classIcon;
    }

    static class Feed {
        long feedId, classId;
        transient long publisherId;
        String teacherIcon, teacherName, className, classIcon, message;
        Map<String, String> createdDate, schedule;
        List<String> images;
    }

    static class CreateFeed {
        long userId;
        String userName, userIcon, message, schedule;
        List<String> images;
        List<ClassProfile> classes;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, ClassProfile> classes = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> members = new HashMap<>();
    private final TreeMap<Long, Feed> feeds = new TreeMap<>();
    private final Map<Long, Map<Long, String>> votes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> tokens = new LinkedHashSet<>();
    private final Map<String, byte[]> images = new TreeMap<>();
    private final String versionFile;
    private long nextId = 1;
    private HttpServer server;

    private BackendServer() throws IOException {
        File data = new File(System.getProperty("backend.data", "stubs/backend-data"));
        versionFile = System.getProperty("backend.version", new File(data, "version.properties").getPath());
        File[] files = data.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg")) {
                    images.put(f.getName(), Files.readAllBytes(f.toPath()));
                }
            }
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on 127.0.0.1:" + backend.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (host.equals("upload.qiniu.com")) {
                upload(exchange, body);
            } else if (host.equals("bubu.qiniudn.com")) {
                byte[] image = images.get(uri.getPath().substring(1));
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "application/octet-stream");
            } else if (host.equals("api.homework.example") && uri.getPath().startsWith("/v1/")) {
                api(exchange, uri.getPath().substring(4), query(uri.getRawQuery()),
                        new String(body, StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e.getMessage()));
            send(exchange, 500, error.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(delimiter)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            parts.put(name, part.substring(split + 4, part.length() - 2));
        }
        String key = parts.get("key");
        // Any token that this class's token route handed out is accepted, with no expiry and no
        // other check. The real upload service instead verifies a signed upload token with a
        // deadline.
        if (key == null || parts.get("file") == null || !tokens.contains(parts.get("token"))) {
            send(exchange, 401, "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        images.put(key, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void api(HttpExchange exchange, String path, Map<String, String> q, String body) throws IOException {
        String route = exchange.getRequestMethod() + " " + path.replaceAll("/\\d+$", "/#");
        if (route.startsWith("GET app/icon/")) {
            route = "GET app/icon/";
        }
        JsonObject in = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        long id = route.endsWith("/#") ? Long.parseLong(path.substring(path.lastIndexOf('/') + 1)) : 0;
        Map<String, Object> result = new LinkedHashMap<>();
        String flag;
        boolean ok;
        switch (route) {
            case "POST user/signup/code":
                if (userByPhone(str(in, "phone")) != null) {
                    throw new IllegalStateException("Duplicate phone");
                }
                // fall through
            case "POST user/code":
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(str(in, "phone"), code);
                System.out.println("SMS " + str(in, "phone") + ": " + code);
                flag = "created";
                ok = true;
                break;
            case "POST user/verify":
                flag = "found";
                ok = codeMatches(in);
                break;
            case "POST user":
                if (userByPhone(str(in, "phone")) != null) {
                    throw new IllegalStateException("Duplicate phone");
                }
                flag = "created";
                ok = codeMatches(in);
                if (ok) {
                    User user = new User();
                    user.userId = nextId++;
                    user.phone = str(in, "phone");
                    user.password = str(in, "password");
                    user.iconImage = "default_user_icon.png";
                    users.put(user.userId, user);
                    result.put("userId", user.userId);
                    result.put("iconImage", user.iconImage);
                }
                break;
            case "POST user/login":
                User login = userByPhone(str(in, "identifier"));
                flag = "found";
                ok = login != null && login.password.equals(str(in, "password"));
                if (ok) {
                    List<Long> classIds = new ArrayList<>();
                    for (ClassProfile c : classesOf(login.userId, "TEACHER".equals(login.role))) {
                        classIds.add(c.classId);
                    }
                    result.put("user", login);
                    result.put("classIds", classIds);
                }
                break;
            case "POST user/resetpassword":
                User reset = userByPhone(str(in, "phone"));
                flag = "updated";
                ok = reset != null;
                if (ok) {
                    reset.password = str(in, "password");
                }
                break;
            case "POST user/#":
                User user = users.get(id);
                User given = gson.fromJson(in, User.class);
                flag = "updated";
                ok = user != null;
                if (ok) {
                    user.name = given.name != null ? given.name : user.name;
                    user.role = given.role != null ? given.role : user.role;
                    user.iconImage = given.iconImage != null ? given.iconImage : user.iconImage;
                    user.acceptSms = given.acceptSms;
                }
                break;
            case "POST class":
                ClassProfile created = gson.fromJson(in, ClassProfile.class);
                if (classByCode(created.classCode) != null) {
                    throw new IllegalStateException("Duplicate class code " + created.classCode);
                }
                created.classId = nextId++;
                classes.put(created.classId, created);
                members.put(created.classId, new LinkedHashSet<Long>());
                flag = "created";
                ok = true;
                result.put("classId", created.classId);
                break;
            case "POST class/join":
                ClassProfile joined = classByCode(str(in, "classCode"));
                flag = "updated";
                ok = joined != null;
                if (ok && !members.get(joined.classId).add(in.get("userId").getAsLong())) {
                    throw new IllegalStateException("Duplicate member");
                }
                break;
            case "GET class/_search":
                boolean byTeacher = q.containsKey("teacherId");
                List<ClassProfile> found = classesOf(num(q.get(byTeacher ? "teacherId" : "userId")), byTeacher);
                flag = "found";
                ok = !found.isEmpty();
                result.put("classes", found);
                break;
            case "GET class/users/#":
                List<User> list = new ArrayList<>();
                for (long memberId : members.getOrDefault(id, new LinkedHashSet<Long>())) {
                    User member = gson.fromJson(gson.toJson(users.get(memberId)), User.class);
                    member.password = null;
                    list.add(member);
                }
                flag = "found";
                ok = !list.isEmpty();
                result.put("users", list);
                break;
            case "POST class/quit":
                Set<Long> set = members.get(in.get("classId").getAsLong());
                flag = "updated";
                ok = set != null && set.remove(in.get("userId").getAsLong());
                break;
            case "POST class/dissolve/#":
                flag = "updated";
                ok = classes.remove(id) != null;
                members.remove(id);
                break;
            case "POST feed":
                createFeeds(gson.fromJson(in, CreateFeed.class));
                flag = "created";
                ok = true;
                break;
            case "GET feed/_search":
            case "GET feed/byclass/#":
                List<JsonObject> page = page(route.endsWith("#") ? id : 0, q);
                flag = "found";
                ok = !page.isEmpty();
                result.put("feeds", page);
                break;
            case "GET feed/#":
                Feed feed = feeds.get(id);
                flag = "found";
                ok = feed != null;
                if (ok) {
                    result.put("feed", feedJson(feed, num(q.get("userId"))));
                }
                break;
            case "POST feed/vote":
                long feedId = in.get("feedId").getAsLong();
                flag = "updated";
                ok = feeds.containsKey(feedId);
                if (ok) {
                    votes.computeIfAbsent(feedId, k -> new HashMap<>())
                            .put(in.get("userId").getAsLong(), str(in, "increment"));
                }
                break;
            case "GET feed/vote/#":
                Map<Long, String> feedVotes = votes.getOrDefault(id, new HashMap<Long, String>());
                Map<String, List<Map<String, Object>>> detail = new LinkedHashMap<>();
                for (String stamp : STAMPS) {
                    detail.put(stamp, new ArrayList<Map<String, Object>>());
                }
                for (Map.Entry<Long, String> vote : feedVotes.entrySet()) {
                    User voter = users.get(vote.getKey());
                    Map<String, Object> stampUser = new LinkedHashMap<>();
                    stampUser.put("id", vote.getKey());
                    stampUser.put("name", voter == null ? null : voter.name);
                    stampUser.put("icon", voter == null ? null : voter.iconImage);
                    detail.get(vote.getValue()).add(stampUser);
                }
                flag = "found";
                ok = !feedVotes.isEmpty();
                result.put("voteDetail", detail);
                break;
            case "GET app/icon/":
                String prefix = path.substring("app/icon/".length()).toLowerCase() + "_";
                List<String> icons = new ArrayList<>();
                for (String key : images.keySet()) {
                    if (key.startsWith(prefix)) {
                        icons.add(key);
                    }
                }
                flag = "found";
                ok = !icons.isEmpty();
                result.put("icons", icons);
                break;
            case "GET app/token/qiniu/bubu":
                String token = "token-" + Long.toHexString(random.nextLong());
                tokens.add(token);
                flag = "created";
                ok = true;
                result.put("uploadToken", token);
                break;
            case "GET app/version/ANDROID":
                Properties settings = new Properties();
                File file = new File(versionFile);
                if (file.exists()) {
                    try (Reader stream = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                        settings.load(stream);
                    }
                }
                flag = "found";
                ok = settings.getProperty("versionId") != null;
                if (ok) {
                    Map<String, Object> version = new LinkedHashMap<>();
                    version.put("versionId", Integer.parseInt(settings.getProperty("versionId").trim()));
                    version.put("description", settings.getProperty("description", ""));
                    version.put("apkLink", settings.getProperty("apkLink", ""));
                    version.put("important", Boolean.parseBoolean(settings.getProperty("important", "false").trim()));
                    result.put("version", version);
                }
                break;
            default:
                send(exchange, 404, new byte[0], "text/plain");
                return;
        }
        JsonObject answer = new JsonObject();
        for (String name : new String[]{"found", "created", "updated"}) {
            answer.addProperty(name, ok && name.equals(flag));
        }
        answer.add("result", ok ? gson.toJsonTree(result) : new JsonObject());
        int status = ok && flag.equals("created") ? 201 : 200;
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void createFeeds(CreateFeed given) {
        Date now = new Date();
        for (ClassProfile target : given.classes) {
            ClassProfile c = classes.getOrDefault(target.classId, target);
            Feed feed = new Feed();
            feed.feedId = nextId++;
            feed.publisherId = given.userId;
            feed.teacherName = given.userName;
            feed.teacherIcon = given.userIcon;
            feed.classId = c.classId;
            feed.className = c.className;
            feed.classIcon = c.classIcon;
            feed.message = given.message;
            feed.images = given.images;
            feed.createdDate = new LinkedHashMap<>();
            feed.createdDate.put("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
            feed.createdDate.put("timestamp", new SimpleDateFormat("MM-dd HH:mm").format(now));
            if (given.schedule != null) {
                feed.schedule = new LinkedHashMap<>();
                feed.schedule.put("timestamp", given.schedule.replace('T', ' ').substring(0, 16));
            }
            feeds.put(feed.feedId, feed);
        }
    }

    private List<JsonObject> page(long classId, Map<String, String> q) {
        long userId = num(q.get("userId"));
        Set<Long> joined = new LinkedHashSet<>();
        for (ClassProfile c : classesOf(userId, false)) {
            joined.add(c.classId);
        }
        List<JsonObject> list = new ArrayList<>();
        int skip = (int) num(q.get("page")) * PAGE_SIZE;
        for (Feed feed : feeds.descendingMap().values()) {
            boolean wanted = classId != 0 ? feed.classId == classId
                    : q.containsKey("publisherId") ? feed.publisherId == num(q.get("publisherId"))
                    : q.containsKey("userId") && joined.contains(feed.classId);
            if (wanted && skip-- <= 0 && list.size() < PAGE_SIZE) {
                list.add(feedJson(feed, userId));
            }
        }
        return list;
    }

    private JsonObject feedJson(Feed feed, long userId) {
        JsonObject json = gson.toJsonTree(feed).getAsJsonObject();
        Map<Long, String> feedVotes = votes.getOrDefault(feed.feedId, new HashMap<Long, String>());
        JsonObject stamps = new JsonObject();
        for (String stamp : STAMPS) {
            int count = 0;
            for (String given : feedVotes.values()) {
                count += given.equals(stamp) ? 1 : 0;
            }
            stamps.addProperty(stamp, count);
        }
        json.add("stamps", stamps);
        json.addProperty("userStamp", feedVotes.get(userId));
        return json;
    }

    private List<ClassProfile> classesOf(long userId, boolean asTeacher) {
        List<ClassProfile> list = new ArrayList<>();
        for (ClassProfile c : classes.values()) {
            if (asTeacher ? c.teacherId == userId : members.get(c.classId).contains(userId)) {
                list.add(c);
            }
        }
        return list;
    }

    private boolean codeMatches(JsonObject in) {
        String code = codes.get(str(in, "phone"));
        return code != null && in.has("verificationCode")
                && Integer.parseInt(code) == in.get("verificationCode").getAsInt();
    }

    private User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private ClassProfile classByCode(String code) {
        for (ClassProfile c : classes.values()) {
            if (c.classCode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long num(String value) {
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package com.milabex.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.joey.library.util.StringUtil;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.User;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Test helper: sets up what a job starts from by calling the backend stand-in's API directly. */
public final class Fixture {

    private final BackendServer backend;

    public Fixture(BackendServer backend) {
        this.backend = backend;
    }

    /** Calls the API as the app would; returns the answer's JSON (an error answer too). */
    public JsonObject call(String method, String path, Object body) throws Exception {
        // Requests reach the local backend through an HTTP proxy on its port. The host in the URL
        // is never resolved, and the backend sees the full URL.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.getPort()));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.homework.example/v1/" + path).openConnection(proxy);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // A String body is sent as it stands, as raw JSON. Any other object is serialized
                // with Gson.
                out.write((body instanceof String ? (String) body : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 or above, the body is read from the error stream, since getInputStream
        // throws for those.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user with a role and a name (either may be null) and returns it as login gives it. */
    public User user(String phone, String password, String role, String name) throws Exception {
        // A code must be requested first. The backend records the last code for the phone, and
        // signup wants it as a number.
        call("POST", "user/signup/code", "{\"phone\":\"" + phone + "\"}");
        JsonObject signup = new JsonObject();
        signup.addProperty("phone", phone);
        // The app's login screen then works with the plain password, as the login tests rely on.
        signup.addProperty("password", StringUtil.hashMac(password));
        signup.addProperty("verificationCode", Integer.parseInt(backend.lastCode(phone)));
        long userId = call("POST", "user", signup).getAsJsonObject("result").get("userId").getAsLong();
        // Logs in for the full user object, sets role and name, saves it, then logs in again so
        // the returned user has the saved profile.
        User user = login(phone, password);
        user.setRole(role);
        user.setName(name);
        call("POST", "user/" + userId, user);
        return login(phone, password);
    }

    public User login(String phone, String password) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("loginType", "PHONE");
        login.addProperty("identifier", phone);
        login.addProperty("password", StringUtil.hashMac(password));
        // A refused login carries no user, and this returns null. The login tests assert on that
        // null.
        return new Gson().fromJson(call("POST", "user/login", login).getAsJsonObject("result").get("user"), User.class);
    }

    /** Caches the user as a login does, so that screens start logged in. */
    public static void logIn(User user) {
        Cache.setUser(user);
        // Both Cache and Variable.isLogin are set, so screens start logged in without a login
        // request.
        Variable.isLogin = true;
    }

    /** Creates a class of the teacher and returns its id. */
    public long createClass(User teacher, String code, String name) throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("classCode", code);
        profile.addProperty("className", name);
        profile.addProperty("teacherId", teacher.getUserId());
        profile.addProperty("classIcon", "default_class_icon.jpg");
        return call("POST", "class", profile).getAsJsonObject("result").get("classId").getAsLong();
    }

    public void join(User user, String code) throws Exception {
        // The body is built as a string with the code unescaped, so codes used here must be plain
        // text.
        call("POST", "class/join", "{\"userId\":" + user.getUserId() + ",\"classCode\":\"" + code + "\"}");
    }

    /** Publishes a message of the teacher to the classes, with image keys (may be none). */
    public void publish(User teacher, String message, long[] classIds, String... images) throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", teacher.getUserId());
        feed.addProperty("userName", teacher.getName());
        feed.addProperty("userIcon", teacher.getIconImage());
        feed.addProperty("message", message);
        JsonArray classes = new JsonArray();
        for (long classId : classIds) {
            JsonObject profile = new JsonObject();
            profile.addProperty("classId", classId);
            classes.add(profile);
        }
        feed.add("classes", classes);
        // The images are always sent, as an empty array when none are given.
        feed.add("images", new Gson().toJsonTree(images));
        call("POST", "feed", feed);
    }
}

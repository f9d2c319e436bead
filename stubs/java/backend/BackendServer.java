// Stands in for the app's PHP backend (backend/*.php): the 18 endpoints of ApiService, in memory, on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    static final int DAILY_LIMIT = 20;
    static final long WINDOW_MS = 23 * 3600_000L, GAP_MS = 75_000L;
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    /** A mail the backend "sent": kind is verification, password_reset or email_change. */
    public static final class Mail {
        public final String to, kind, token, language;

        Mail(String to, String kind, String token, String language) {
            this.to = to; this.kind = kind; this.token = token; this.language = language;
        }

        @Override public String toString() {
            return "[mail] to=" + to + " kind=" + kind + " lang=" + language + " token=" + token;
        }
    }

    static final class Account {
        int id, points, alert, videosToday;
        String email, password, user, createdAt, lastLogin, passwordChangedAt, language = "es";
        boolean verified;
        Long startVideo, lastVideo; // epoch ms
    }

    /** Every mail sent, oldest first; tests read the tokens here. */
    public final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    /** Added to System.currentTimeMillis(): tests move the server's time forward with it. */
    public volatile long clockOffsetMillis;

    private final Map<String, Account> accounts = new HashMap<>();  // by email
    private final Map<String, String> movedEmails = new HashMap<>(); // old email -> new email
    private final Map<String, String[]> tokens = new HashMap<>();    // token -> {kind, email, new email}
    private final Gson gson = new Gson();
    private HttpServer http;
    private int nextId = 1;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/backend/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** What the password reset mail's link does: sets the new password. */
    public synchronized boolean resetPassword(String token, String newPassword) {
        String[] t = tokens.get(token);
        Account a = t == null || !t[0].equals("password_reset") ? null : accounts.get(t[1]);
        if (a == null) return false;
        tokens.remove(token);
        a.password = newPassword;
        a.passwordChangedAt = time(now());
        return true;
    }

    /** What the email change mail's link does: moves the account to the new address. */
    public synchronized boolean confirmEmailChange(String token) {
        String[] t = tokens.get(token);
        Account a = t == null || !t[0].equals("email_change") ? null : accounts.get(t[1]);
        if (a == null || accounts.containsKey(t[2])) return false;
        tokens.remove(token);
        accounts.remove(a.email);
        movedEmails.remove(t[2]);
        movedEmails.put(a.email, t[2]);
        a.email = t[2];
        accounts.put(a.email, a);
        return true;
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/backend/".length()).replace(".php", "");
        int code = 200;
        Map<String, Object> out;
        try {
            JsonObject in = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (body.isJsonObject()) in = body.getAsJsonObject();
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) in.addProperty(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            out = answer(name, in, now());
            if (out == null) {
                code = 404;
                out = fail("Unknown endpoint " + name);
            }
        } catch (RuntimeException e) {
            code = 400;
            out = fail("Bad request");
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Map<String, Object> answer(String name, JsonObject in, long now) {
        String email = str(in, "email");
        Account a = email == null ? null : accounts.get(email);
        Map<String, Object> out;
        switch (name) {
            case "register": {
                String password = str(in, "password"), user = str(in, "user");
                if (email == null || email.isEmpty() || password == null || password.isEmpty() || user == null || user.isEmpty())
                    return fail("Email, password and user are required");
                if (a != null) return fail("The email exists already");
                a = new Account();
                a.id = nextId++;
                a.email = email; a.password = password; a.user = user;
                a.createdAt = time(now);
                accounts.put(email, a);
                return ok("Account created", a, now);
            }
            case "login":
                if (a == null || !a.password.equals(str(in, "password"))) return fail("Wrong email or password");
                a.lastLogin = time(now);
                return ok("Login successful", a, now);
            case "check_email_verification": {
                if (a == null) return fail("User not found");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("email", a.email);
                data.put("verified", a.verified);
                String owner = a.email;
                data.put("has_valid_token", tokens.values().stream().anyMatch(t -> t[0].equals("verification") && t[1].equals(owner)));
                data.put("can_resend", !a.verified);
                out = ok(a.verified ? "Email verified" : "Email not verified", null, now);
                out.put("data", data);
                return out;
            }
            case "send_verification_email":
                if (a == null) return fail("User not found");
                if (a.verified) return fail("The email is verified already");
                mail(a, in, "verification", a.email, null);
                return ok("Verification email sent", null, now);
            case "verify_email": {
                String token = str(in, "token");
                String[] t = token == null ? null : tokens.get(token);
                a = t == null || !t[0].equals("verification") ? null : accounts.get(t[1]);
                if (a == null) return fail("Invalid or expired token");
                tokens.remove(token);
                a.verified = true;
                return ok("Email verified", a, now);
            }
            case "forgot_password":
            case "request_password_reset":
                if (a == null) return fail("Email not found");
                mail(a, in, "password_reset", a.email, null);
                return ok("Password reset email sent", null, now);
            case "request_email_change": {
                String newEmail = str(in, "newEmail");
                a = accounts.get(str(in, "currentEmail"));
                if (a == null) return fail("User not found");
                if (newEmail == null || !newEmail.contains("@")) return fail("Invalid email address");
                if (accounts.containsKey(newEmail)) return fail("The email is in use already");
                mail(a, in, "email_change", newEmail, newEmail);
                return ok("Confirmation email sent to the new address", null, now);
            }
            case "check_credentials_changes": // the app sends the email it logged in with
                while (a == null && movedEmails.containsKey(email)) a = accounts.get(email = movedEmails.get(email));
                return a == null ? fail("User not found") : ok("User credentials", a, now);
            case "get_user": {
                if (a == null) return fail("User not found");
                out = ok("User found", null, now);
                Map<String, Object> u = user(a, now);
                // the app starts its 75 s countdown when this is false, so it also holds inside the gap
                if (inGap(a, now)) u.put("can_watch_video", false);
                out.put("data", u);
                return out;
            }
            case "delete_account":
                if (a == null) return fail("User not found");
                accounts.remove(a.email);
                return ok("Account deleted", null, now);
            case "update_points_fixed":
                if (a == null) return fail("User not found");
                a.points = in.get("points").getAsInt();
                return ok("Points updated", a, now);
            case "update_alert": {
                if (a == null) return fail("User not found");
                int alert = in.get("alert").getAsInt();
                if (alert != 0 && alert != 1) return fail("alert must be 0 or 1");
                a.alert = alert;
                return ok("Alert updated", a, now);
            }
            case "update_video_tracking": {
                if (a == null) return fail("User not found");
                roll(a, now);
                if (a.videosToday >= DAILY_LIMIT) return fail("Daily video limit reached");
                if (inGap(a, now))
                    return fail("Wait " + (GAP_MS - (now - a.lastVideo) + 999) / 1000 + " s before the next video");
                boolean first = a.startVideo == null;
                if (first) a.startVideo = now;
                a.videosToday++;
                a.lastVideo = now;
                out = ok("Video counted", null, now);
                out.put("is_first_video_after_reset", first);
                out.put("start_video", String.valueOf(a.startVideo));
                out.put("videos_today", a.videosToday);
                out.put("last_video", time(a.lastVideo));
                return out;
            }
            case "update_last_video":
                if (a == null) return fail("User not found");
                a.lastVideo = now;
                return ok("Last video updated", a, now);
            case "check_video_limit": {
                if (a == null) return fail("User not found");
                roll(a, now);
                boolean can = a.videosToday < DAILY_LIMIT;
                long seconds = a.startVideo == null ? 0 : (a.startVideo + WINDOW_MS - now) / 1000;
                out = ok(can ? "You can watch a video" : "Daily video limit reached", null, now);
                out.put("videos_today", a.videosToday);
                out.put("start_video", a.startVideo == null ? null : String.valueOf(a.startVideo));
                out.put("can_watch_video", can);
                out.put("limit_reached", !can);
                out.put("time_remaining", seconds / 3600 + "h " + seconds % 3600 / 60 + "m " + seconds % 60 + "s");
                out.put("time_remaining_seconds", (int) seconds);
                return out;
            }
            case "get_last_video":
                if (a == null) return fail("User not found");
                out = ok(a.lastVideo == null ? "No video yet" : "Last video", null, now);
                out.put("last_video", a.lastVideo == null ? null : time(a.lastVideo));
                return out;
            case "get_current_time":
                out = ok("Server time (UTC)", null, now);
                out.put("current_time", time(now));
                return out;
            default:
                return null;
        }
    }

    /** Under 75 s since the account's last video. */
    private static boolean inGap(Account a, long now) {
        return a.lastVideo != null && now - a.lastVideo < GAP_MS;
    }

    /** The 20-video window starts at the first video and ends 23 h later. */
    private void roll(Account a, long now) {
        if (a.startVideo != null && now >= a.startVideo + WINDOW_MS) {
            a.startVideo = null;
            a.videosToday = 0;
        }
    }

    private void mail(Account a, JsonObject in, String kind, String to, String newEmail) {
        if (str(in, "language") != null) a.language = str(in, "language");
        String owner = a.email;
        tokens.values().removeIf(t -> t[0].equals(kind) && t[1].equals(owner));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[] {kind, owner, newEmail});
        Mail m = new Mail(to, kind, token, a.language);
        mails.add(m);
        System.out.println(m);
    }

    private Map<String, Object> user(Account a, long now) {
        roll(a, now);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("email", a.email);
        u.put("user", a.user);
        u.put("points", a.points);
        u.put("created_at", a.createdAt);
        u.put("lastLogin", a.lastLogin);
        u.put("passwordChangedAt", a.passwordChangedAt);
        u.put("alert", a.alert);
        u.put("videos_today", a.videosToday);
        u.put("video_start_count", a.videosToday);
        u.put("can_watch_video", a.videosToday < DAILY_LIMIT);
        u.put("video_stats", Map.of("videos_remaining", DAILY_LIMIT - a.videosToday));
        u.put("server_time", time(now));
        u.put("language_code", a.language);
        return u;
    }

    private Map<String, Object> ok(String message, Account a, long now) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("message", message);
        if (a != null) out.put("data", user(a, now));
        return out;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", false);
        out.put("message", message);
        return out;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String time(long millis) {
        return UTC.format(Instant.ofEpochMilli(millis));
    }
}

// Stands in for the app's backend server, which can't be had here. It serves the app's protocol
// (AESUtil, NetWorkRequest, Network) on 127.0.0.1: the two proxy address files, /checkAppVersion
// and every /encrypt/... path of RequestApi, from the users and posts in backend-data.json.
package com.selrono.ninone.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    static final String REQUEST_KEY = "k7Qp2LmX9vRt4Wz1", REQUEST_IV = "a3Fh8Jd0Ns6Gu2Ye";
    static final String RESPONSE_KEY = "Zr5Tb1Vq7Mc3Xk9P", RESPONSE_IV = "e8Wn4Hy2Lp6Ds0Ja";
    /** The keys CommonParams always puts into a request. */
    static final List<String> COMMON_PARAMS = Arrays.asList("os", "version", "udid");
    static final List<String> DYNAMIC_PATHS = Arrays.asList("/encrypt/dynamic/user/register",
            "/encrypt/dynamic/user/editinfo", "/encrypt/dynamic/home/data", "/encrypt/dynamic/upload/img",
            "/encrypt/dynamic/scoring/img", "/encrypt/dynamic/publish/dongtai");
    static final String BAD_REQUEST = "请求参数错误";

    /** Version-check settings: an update is due when latestVersion is newer than the app's version. */
    public volatile String latestVersion = "1.0";
    public volatile boolean force = false;
    public volatile String downloadUrl = "https://download.example/ninone.apk";
    public volatile String updateTitle = "发现新版本";
    public volatile String updateDescription = "修复已知问题，提升稳定性";
    public volatile String updateColor = "#FF6A6A";
    public volatile String updateBackgroundImage = "https://img.example/update-bg.png";

    static class User { long userId; String face; String nick; int sex; int age; }
    static class Post { long id; long userId; int type; String content; int likes; List<String> urls; }
    static class Data { List<User> users; List<Post> posts; }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Data data;
    private final Map<Long, User> usersById = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** Starts a server on an ephemeral port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0: an ephemeral port). */
    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IllegalStateException("backend-data.json not on the classpath");
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (User u : data.users) usersById.put(u.userId, u);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String proxyUrl1() {
        return baseUrl() + "/proxy/1.txt";
    }

    public String proxyUrl2() {
        return baseUrl() + "/proxy/2.txt";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.equals("/proxy/1.txt") || path.equals("/proxy/2.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", baseUrl());
            } else if (path.equals("/checkAppVersion")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(checkVersion(form)));
            } else if (path.equals("/encrypt/circle/list") || path.equals("/encrypt/user/list")
                    || DYNAMIC_PATHS.contains(path)) {
                send(ex, 200, "text/plain; charset=utf-8", encryptResponse(GSON.toJson(answer(path, form.get("req")))));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> checkVersion(Map<String, String> form) {
        String appVersion = form.get("app_version");
        if (appVersion == null || appVersion.isEmpty()) return result(1001, "缺少参数 app_version", null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("title", updateTitle);
        d.put("description", updateDescription);
        d.put("app_download_url", downloadUrl);
        d.put("color", updateColor);
        d.put("background_image", updateBackgroundImage);
        d.put("app_channel_status", compareVersions(latestVersion, appVersion) > 0 ? "2" : "1");
        d.put("isForce", force);
        return result(1000, "ok", d);
    }

    /** Decrypts and checks the request, then answers the path; any problem gives a non-1000 code. */
    private Map<String, Object> answer(String path, String req) {
        Map<String, String> p;
        try {
            p = GSON.fromJson(decryptRequest(req), new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            return result(1001, BAD_REQUEST, null);
        }
        if (p == null || !p.keySet().containsAll(COMMON_PARAMS)) return result(1001, BAD_REQUEST, null);
        if (DYNAMIC_PATHS.contains(path)) return result(1000, "ok", null);
        int page, size, sex, type;
        try {
            page = Integer.parseInt(p.get("page"));
            size = Integer.parseInt(p.get("size"));
            sex = Integer.parseInt(p.getOrDefault("sex", "0"));
            type = Integer.parseInt(p.getOrDefault("resourceType", "-1"));
        } catch (NumberFormatException e) {
            return result(1001, "分页参数错误", null);
        }
        if (page < 1 || size < 1) return result(1001, "分页参数错误", null);
        if (path.equals("/encrypt/user/list")) {
            List<User> users = data.users.stream().filter(u -> sex == 0 || u.sex == sex).collect(Collectors.toList());
            return result(1000, "ok", page(users, page, size));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post post : data.posts) {
            User u = usersById.get(post.userId);
            if ((type != -1 && post.type != type) || (sex != 0 && u.sex != sex)) continue;
            Map<String, Object> circleVo = new LinkedHashMap<>();
            circleVo.put("id", post.id);
            circleVo.put("content", post.content);
            circleVo.put("likes", post.likes);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userVo", u);
            item.put("circleVo", circleVo);
            item.put("circleResourceVos", post.urls.stream().map(url -> Map.of("url", url)).collect(Collectors.toList()));
            items.add(item);
        }
        return result(1000, "ok", page(items, page, size));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        long from = Math.min((long) (page - 1) * size, all.size());
        return all.subList((int) from, (int) Math.min(from + size, all.size()));
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /** Compares dotted version numbers part by part; a part that is not a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The body of an /encrypt/... answer: Base64 of the JSON encrypted with the response key. */
    public static String encryptResponse(String json) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, RESPONSE_KEY, RESPONSE_IV).doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON inside a `req` field: Base64 (line breaks allowed) encrypted with the request key. */
    public static String decryptRequest(String b64) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.DECRYPT_MODE, REQUEST_KEY, REQUEST_IV).doFinal(Base64.getMimeDecoder().decode(b64));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}

// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTPS stand-in for the doctor app's backend: doctor-api.example/hc-doctor/..., app.example
 * (uploads, files, WeChat token) and pay.example, all on a loopback address, port 443 (map the names with
 * -Djdk.net.hosts.file=target/hosts, written by the build). Replies use the app's envelope
 * {"code":200,"message":"…","data":…}; data comes from the in-memory {@link Store}.
 */
public final class BackendServer {
    private static BackendServer running;
    private static volatile String appVersion;

    private final HttpsServer server;
    private volatile Store store;
    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tokenLog = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Route {
        final boolean open;
        final Api.Handler handler;
        Route(boolean open, Api.Handler handler) { this.open = open; this.handler = handler; }
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(Integer.getInteger("stub.server.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("[stub-server] cannot start: " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println("[stub-server] listening on https://" + s.server.getAddress().getAddress().getHostAddress() + ":" + s.port()
                + " (seed account 13800138000 / 123456)");
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws Exception {
        store = new Store();
        if (appVersion == null) appVersion = store.seed.getJSONObject("appVersion").getString("versionCode");
        new AccountRoutes(this).register();
        new ConsultRoutes(this).register();
        new ScheduleRoutes(this).register();
        new PatientRoutes(this).register();
        // listens where the JVM hosts file points the app's host names (a loopback address)
        server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName("doctor-api.example"), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(makeSslContext()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------------------------------------------------------------- public methods for tests

    public int port() { return server.getAddress().getPort(); }

    /** The last SMS code sent to this mobile (also printed to stdout), or null. */
    public String lastCode(String mobile) { return store.lastCodes.get(mobile); }

    /** Logs the account with this phone in (as a login route would) and returns its UserBean JSON with a fresh token. */
    public synchronized String loginAs(String phone) {
        synchronized (store) {
            JSONObject d = store.doctorByPhone(phone);
            if (d == null) throw new IllegalArgumentException("no account " + phone);
            return JSON.toJSONString(login(d));
        }
    }

    /** The version the app's update check sees ("1.0.0" by default: no update prompt). */
    public static void setAppVersion(String versionCode) { appVersion = versionCode; }

    public static String appVersion() { return appVersion; }

    /** Throws the data away and reloads seed.json (logins and uploads are gone too). */
    public synchronized void reset() {
        store = new Store();
        appVersion = store.seed.getJSONObject("appVersion").getString("versionCode");
        synchronized (requestLog) { requestLog.clear(); tokenLog.clear(); }
    }

    /** The live store as JSON (doctors, members, consults, templates, settings, …), for assertions. */
    public JSONObject data() { return store.seed; }

    /** "METHOD /path" of every request so far, oldest first. */
    public List<String> requests() { synchronized (requestLog) { return new ArrayList<>(requestLog); } }

    /** The "token" header of each request (null when absent), in the order of {@link #requests()}. */
    public List<String> tokens() { synchronized (requestLog) { return new ArrayList<>(tokenLog); } }

    // ---------------------------------------------------------------- used by the route files

    Store store() { return store; }

    void open(String route, Api.Handler h) { exact.put(route, new Route(true, h)); }

    void auth(String route, Api.Handler h) { exact.put(route, new Route(false, h)); }

    /** A route whose remaining path segments become {@link Api.Req#args}. */
    void prefix(String route, boolean open, Api.Handler h) { prefixes.put(route, new Route(open, h)); }

    /** Starts a session for this doctor: new token, returns the UserBean the app caches. */
    JSONObject login(JSONObject doctor) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, doctor.getLong("id"));
        doctor.put("token", token);
        return userBean(doctor);
    }

    static JSONObject userBean(JSONObject doctor) { return Api.without(doctor, "password"); }

    JSONObject versionInfo() {
        JSONObject v = Api.without(store.seed.getJSONObject("appVersion"));
        v.put("versionCode", appVersion);
        v.put("versionName", appVersion);
        return v;
    }

    // ---------------------------------------------------------------- plumbing

    private static final Pattern SESSION = Pattern.compile("JSESSIONID=([A-Za-z0-9]+)");

    private void handle(HttpExchange ex) {
        Api.Req r = new Api.Req();
        try {
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            r.raw = ex.getRequestBody().readAllBytes();
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            synchronized (requestLog) { requestLog.add(r.method + " " + path); tokenLog.add(r.headers.getFirst("token")); }
            r.route = path.replaceAll("^/+", "").replaceFirst("^hc-doctor/", "");
            if (r.route.endsWith("/")) r.route = r.route.substring(0, r.route.length() - 1);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId(r) + "; Path=/");

            Route route = exact.get(r.route);
            if (route == null) route = matchPrefix(r);
            if (route == null) {
                System.out.println("[stub-server] unknown route " + r.method + " " + path);
                send(ex, 200, envelope(404, "接口不存在：" + path, null));
                return;
            }
            String type = r.headers.getFirst("Content-Type");
            if (r.raw.length > 0 && (type == null || !type.startsWith("multipart"))) {
                try { r.json = JSON.parse(new String(r.raw, StandardCharsets.UTF_8)); } catch (Exception ignored) { }
            }
            Object data;
            Store s = store;
            synchronized (s) {
                String token = r.headers.getFirst("token");
                Long uid = token == null || token.isEmpty() ? null : s.sessions.get(token);
                r.user = uid == null ? null : s.doctor(uid);
                if (!route.open && r.user == null) throw new Api.Fail(401, "登录已过期，请重新登录");
                data = route.handler.handle(r);
            }
            if (data instanceof Api.Raw) {
                Api.Raw raw = (Api.Raw) data;
                ex.getResponseHeaders().set("Content-Type", raw.contentType);
                ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
                if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
            } else {
                send(ex, 200, envelope(200, "操作成功", data));
            }
        } catch (Api.Fail f) {
            sendQuietly(ex, envelope(f.code, f.getMessage(), f.data));
        } catch (Exception e) {
            System.out.println("[stub-server] error on " + r.method + " " + r.route + ": " + e);
            e.printStackTrace(System.out);
            sendQuietly(ex, envelope(500, "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private Route matchPrefix(Api.Req r) {
        String[] parts = r.route.split("/");
        for (int n = parts.length - 1; n > 0; n--) {
            Route route = prefixes.get(String.join("/", java.util.Arrays.copyOfRange(parts, 0, n)));
            if (route != null) {
                r.args = java.util.Arrays.asList(java.util.Arrays.copyOfRange(parts, n, parts.length));
                return route;
            }
        }
        return null;
    }

    /** Keeps the session id the client sent (in any of its Cookie headers), else makes one. */
    private String sessionId(Api.Req r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                Matcher m = SESSION.matcher(c);
                if (m.find()) return m.group(1);
            }
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    private static String envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return JSON.toJSONString(m);
    }

    private static void send(HttpExchange ex, int status, String json) throws java.io.IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static void sendQuietly(HttpExchange ex, String json) {
        try { send(ex, 200, json); } catch (Exception ignored) { }
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A self-signed RSA key made now with keytool (names doctor-api/app/pay.example), which this JVM then trusts. */
    private static SSLContext makeSslContext() throws Exception {
        File ks = File.createTempFile("stub-server", ".p12");
        ks.delete();
        ks.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "stub",
                "-dname", "CN=doctor-api.example",
                "-ext", "SAN=dns:doctor-api.example,dns:app.example,dns:pay.example,dns:doctor-app.example",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", ks.getPath(),
                "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        ks.delete();
        // The JVM that runs the stand-in (tests, the start command) trusts its certificate, as a device trusts the
        // real server's (beside the JDK's own authorities): Glide and other clients on the JVM's own HTTPS then reach it.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trusted.load(in, null);
        }
        trusted.setCertificateEntry("stub", store.getCertificate("stub"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), new SecureRandom());
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
        return ctx;
    }
}

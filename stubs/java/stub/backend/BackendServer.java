// Stand-in for the app's backend server (envelope API, image upload, OCR, card-payment REST, firmware and update downloads).
package stub.backend;

import com.gallatix.easypay.common.global.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Listens on 127.0.0.1 at the port of Constants.BASE_SERVER_URL (and OCR_SERVER_URL). Envelope
 * (/gallatix-server/Encrycontroller.do): Base64 of {"requesthead": {transCode, sessionId, encrypt},
 * "requestbody": ...}, answered with Base64 of {"responsehead": {respCode, respMsg[, sessionId]},
 * "responsebody": {...}}. Sessions come from getSecurity; methods that need one answer 403 without it.
 * The methods live in the areas: AccountArea, MerchantArea, TerminalArea, TransactionArea, MediaArea.
 * State is kept in memory; reference lists come from backend-data.json on the class path.
 */
public final class BackendServer {
    static final long SESSION_TTL = 30 * 60 * 1000L;
    static final SecureRandom RANDOM = new SecureRandom();
    private static boolean started;

    enum Access { PUBLIC, SESSION, USER }

    interface Method {
        JsonObject call(Call c);
    }

    /** One request: its body, the session of its head, the session's user, the reply head's extras. */
    static final class Call {
        String method;
        JsonObject body;
        Session session;
        JsonObject user;
        final JsonObject replyHead = new JsonObject();
    }

    static final class Session {
        String id, pinKey, macKey, loginID;
        long lastUsed;
    }

    /** An answer other than 200: respCode and respMsg. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final String base = Constants.BASE_SERVER_URL;
    final JsonObject data;
    final Map<String, Access> access = new HashMap<>();
    final Map<String, Method> methods = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final AccountArea account;
    final MerchantArea merchant;
    final TerminalArea terminals;
    final TransactionArea trans;
    final MediaArea media;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-data.json")) {
            if (in == null) {
                throw new IOException("backend-data.json is not on the class path");
            }
            data = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", base)).getAsJsonObject();
        }
        account = new AccountArea(this);
        merchant = new MerchantArea(this);
        terminals = new TerminalArea(this);
        trans = new TransactionArea(this);
        media = new MediaArea(this);
        Set<Integer> ports = new LinkedHashSet<>();
        ports.add(URI.create(base).getPort());
        ports.add(URI.create(Constants.OCR_SERVER_URL).getPort());
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/gallatix-server/Encrycontroller.do", guard(this::envelope));
            server.createContext("/gallatix-server/ImageServlet", guard(media::upload));
            server.createContext("/gallatix-server/images/", guard(media::image));
            server.createContext("/gallatix-server/static/", guard(media::placeholder));
            server.createContext("/inVivoDetection/selfie_sdIdCardOcr", guard(media::ocr));
            server.createContext("/file/apk/", guard(media::apk));
            server.createContext("/file/", guard(terminals::firmware));
            server.createContext("/svc-acct/trans/bpos/", guard(terminals::rest));
            server.start();
        }
        System.out.println("[backend] listening at " + base);
    }

    /**
     * Starts the server once; later calls do nothing. When the port is already taken (the server of
     * another class loader of this JVM, e.g. another Robolectric sandbox), that server is used.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            new BackendServer();
        } catch (java.net.BindException e) {
            System.out.println("[backend] " + Constants.BASE_SERVER_URL + " is already served: using that server");
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
        started = true;
    }

    /** The code the last SMS to this mobile carried (the SMS gateway's outbox), or null. */
    public static String latestVerifyCode(String mobile) {
        return System.getProperty("stub.backend.sms." + mobile);
    }

    public static void main(String[] args) {
        ensureStarted();
    }

    void on(String method, Access level, Method m) {
        access.put(method, level);
        methods.put(method, m);
    }

    private void envelope(HttpExchange ex) throws IOException {
        JsonObject head = new JsonObject();
        JsonObject reply = new JsonObject();
        Call c = null;
        try {
            JsonObject req = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(readAll(ex.getRequestBody())),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject reqHead = obj(req, "requesthead");
            Session session = session(str(reqHead, "sessionId"));
            JsonElement body = req.get("requestbody");
            if ("1".equals(str(reqHead, "encrypt"))) {
                if (session == null) {
                    throw new Fail("403", "会话已失效，请重新登录");
                }
                body = JsonParser.parseString(decrypt(session.macKey, body.getAsString()));
            }
            c = call(str(reqHead, "transCode"), body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), session);
            JsonObject result = methods.get(c.method).call(c);
            head = c.replyHead;
            head.addProperty("respCode", "200");
            head.addProperty("respMsg", "成功");
            reply.add("responsebody", result);
        } catch (Fail f) {
            head.addProperty("respCode", f.code);
            head.addProperty("respMsg", f.getMessage());
        } catch (RuntimeException e) {
            boolean malformed = c == null || e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException;
            System.out.println("[backend] " + (c == null ? "request" : c.method) + " failed: " + e);
            head.addProperty("respCode", malformed ? "400" : "500");
            head.addProperty("respMsg", malformed ? "报文格式错误" : "系统繁忙，请稍后再试");
        }
        reply.add("responsehead", head);
        send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Checks that the method exists and that its session (and user) are there. */
    Call call(String method, JsonObject body, Session session) {
        Access level = access.get(method);
        if (level == null) {
            throw new Fail("404", "未知的接口：" + method);
        }
        Call c = new Call();
        c.method = method;
        c.body = body;
        c.session = session;
        c.user = session == null || session.loginID == null ? null : users.get(session.loginID);
        if ((level == Access.SESSION && session == null) || (level == Access.USER && c.user == null)) {
            throw new Fail("403", "登录已失效，请重新登录");
        }
        return c;
    }

    Session session(String id) {
        Session s = sessions.get(id);
        if (s != null && System.currentTimeMillis() - s.lastUsed > SESSION_TTL) {
            sessions.remove(id);
            s = null;
        }
        if (s != null) {
            s.lastUsed = System.currentTimeMillis();
        }
        return s;
    }

    Session newSession() {
        Session s = new Session();
        s.id = hex(16);
        s.pinKey = hex(16);
        s.macKey = hex(16);
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.id, s);
        return s;
    }

    // ---- crypto: the app's NoCardAdapter encrypts, these decrypt (AES/ECB/PKCS5, key MD5(text)) ----

    static byte[] aes(String key, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher.doFinal(in);
    }

    static String decrypt(String key, String base64) {
        try {
            return new String(aes(key, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("400", "报文解密失败");
        }
    }

    /** The password the app encrypted with the session's pinKey and the phone number, or a Fail. */
    static String password(Call c, String loginID, String hexText) {
        try {
            byte[] in = new byte[hexText.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
            }
            String pwd = new String(aes(c.session.pinKey + loginID, in), StandardCharsets.UTF_8);
            if (pwd.isEmpty()) {
                throw new Fail("400", "请输入密码");
            }
            return pwd;
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("400", "密码解密失败，请重新登录");
        }
    }

    static String sha256(String text) {
        try {
            return hexOf(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hexOf(b);
    }

    static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- JSON helpers ----

    /** An object of key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                r.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                r.add((String) kv[i], new JsonPrimitive((Number) v));
            } else if (v instanceof Boolean) {
                r.add((String) kv[i], new JsonPrimitive((Boolean) v));
            } else if (v != null) {
                r.addProperty((String) kv[i], v.toString());
            }
        }
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The field's text, or a Fail("400", msg) when it is empty. */
    static String need(JsonObject body, String key, String msg) {
        String v = str(body, key).trim();
        if (v.isEmpty()) {
            throw new Fail("400", msg);
        }
        return v;
    }

    /** The first element of the array whose field equals the value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String money(double yuan) {
        return String.format(java.util.Locale.ROOT, "%.2f", yuan);
    }

    // ---- HTTP helpers ----

    interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    /** Runs one handler at a time (the areas' state is plain maps) and answers 500 on a fault. */
    private HttpHandler guard(Handler h) {
        return ex -> {
            try {
                synchronized (this) {
                    h.handle(ex);
                }
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
                try {
                    send(ex, 500, "text/plain; charset=utf-8", "服务器内部错误".getBytes(StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException ignored) {
                    // the answer had begun already
                }
            } finally {
                ex.close();
            }
        };
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An application/x-www-form-urlencoded body. */
    static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }
}

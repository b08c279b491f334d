// Stand-in for the paperless server (the app's PaperlessApiClient): a small HTTP server on
// loopback. This class holds the routing, the JSON helpers, the bearer check and the accounts;
// each group of endpoints is a class that registers its routes (AccountApi; more in start()).
package stubs.paperless;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class PaperlessServer {
    /** The port of the app's setting paperless_base_url. */
    public static final int PORT = 18451;

    private static PaperlessServer running;

    /** A request as the endpoints see it. */
    public static final class Call {
        public final HttpExchange exchange;
        public final List<String> pathParams;
        public final Map<String, String> query;
        private String body;

        Call(HttpExchange exchange, List<String> pathParams, Map<String, String> query) {
            this.exchange = exchange;
            this.pathParams = pathParams;
            this.query = query;
        }

        public String body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return body;
        }

        public JsonObject json() throws IOException {
            JsonObject o = GSON.fromJson(body(), JsonObject.class);
            return o == null ? new JsonObject() : o;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** An endpoint; it answers through reply(). */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    public static final class Account {
        public final String email;
        public String password;
        public final String idCard;
        public final String idNumber;
        public boolean verified;

        Account(String email, String password, String idCard, String idNumber, boolean verified) {
            this.email = email;
            this.password = password;
            this.idCard = idCard;
            this.idNumber = idNumber;
            this.verified = verified;
        }
    }

    public static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Object[]> routes = new ArrayList<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> lastMail = new ConcurrentHashMap<>();
    private HttpServer http;

    /**
     * Starts the server on 127.0.0.1:port, or returns the one already running in this process;
     * returns null when another process holds the port (it is assumed to be this server).
     */
    public static synchronized PaperlessServer start(int port) throws IOException {
        if (running != null) return running;
        PaperlessServer s = new PaperlessServer();
        new AccountApi(s).register();
        // The user's mailbox: the last code mailed to an address, for whoever reads that mail.
        s.route("GET", "_mailbox", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", s.lastMailedCode(String.valueOf(c.query.get("email")).trim().toLowerCase()));
            json(c.exchange, 200, o);
        });
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return null;
        }
        s.http.createContext("/", s::dispatch);
        PaperlessWorkflows.register(s.http, ex -> s.bearer(ex) != null);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "paperless-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        System.out.println("[paperless] listening on http://127.0.0.1:" + port + "/");
        running = s;
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        if (start(port) == null) System.out.println("[paperless] port " + port + " is already in use");
    }

    /** Adds a route; "{}" in the pattern matches one path segment, handed on in pathParams. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern, handler});
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            for (Object[] r : routes) {
                String[] pat = ((String) r[1]).split("/");
                if (!r[0].equals(ex.getRequestMethod()) || pat.length != parts.length) continue;
                List<String> params = new ArrayList<>();
                boolean match = true;
                for (int i = 0; i < pat.length && match; i++) {
                    if (pat[i].equals("{}")) params.add(parts[i]);
                    else match = pat[i].equals(parts[i]);
                }
                if (match) {
                    ((Handler) r[2]).handle(new Call(ex, params, query(ex.getRequestURI().getRawQuery())));
                    return;
                }
            }
            error(ex, 404, "NOT FOUND");
        } catch (RuntimeException e) {
            error(ex, 400, "BAD REQUEST: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    public static void reply(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void json(HttpExchange ex, int code, Object body) throws IOException {
        reply(ex, code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The error body the app reads: {"error_description": ...}. */
    public static void error(HttpExchange ex, int code, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error_description", description);
        json(ex, code, o);
    }

    /** The account of the request's "Authorization: Bearer ..." header, or null. */
    public Account bearer(Call call) {
        return bearer(call.exchange);
    }

    public Account bearer(HttpExchange exchange) {
        String h = exchange.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        String email = accessTokens.get(h.substring(7).trim());
        return email == null ? null : accounts.get(email);
    }

    /** A new token pair for the account, as the token endpoints answer it. */
    JsonObject issueTokens(Account a) {
        String access = token(), refresh = token();
        accessTokens.put(access, a.email);
        refreshTokens.put(refresh, a.email);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", 3600);
        return o;
    }

    /** The account a refresh token was issued to; each refresh token is used once. */
    Account redeemRefreshToken(String refresh) {
        String email = refresh == null ? null : refreshTokens.remove(refresh);
        return email == null ? null : accounts.get(email);
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** "Mails" a fresh 6-digit code: prints it, and keeps it as the last mail to that address. */
    String mailCode(String email, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastMail.put(email, code);
        System.out.println("[paperless] mail to " + email + ": your " + purpose + " code is " + code);
        return code;
    }

    /** The last code mailed to an address (what the user reads from the mail). */
    public String lastMailedCode(String email) {
        return lastMail.get(email);
    }

    Account newAccount(String email, String password, String idCard, String idNumber, boolean verified) {
        Account a = new Account(email, password, idCard, idNumber, verified);
        accounts.put(email, a);
        return a;
    }
}

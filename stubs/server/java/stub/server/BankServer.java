/*
 * Stand-in for the bank's mobile-banking server (the real one can't be had here).
 * A small HTTP server on 127.0.0.1 serving the app's base path /ydyh: it decrypts each request body
 * with the app's own request scheme (Wire), hands it to the endpoint registered for the path, and
 * answers plain JSON computed from the request and the data files in stubs/server/data.
 * Files under /ydyh/resources/ are served from stubs/server/resources.
 * Run by itself: see README.md ("The stand-in bank server").
 */
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BankServer {

    /** One server call: the decrypted JSON body (or plain text), the client's session. */
    public interface Endpoint {
        /** Returns a Map/List/String/byte[] reply; a Map or List is sent as JSON. */
        Object handle(Call call) throws Exception;
    }

    public static final class Call {
        public final String body;
        public final Map<String, Object> session;
        /** This server's base URL as the client addressed it (e.g. http://127.0.0.1:PORT/ydyh). */
        public final String baseUrl;

        Call(String body, Map<String, Object> session, String baseUrl) {
            this.baseUrl = baseUrl;
            this.body = body;
            this.session = session;
        }

        /** The body as a JSON object (keys as sent, trailing spaces kept); empty for a non-object body. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            try {
                Object o = new Gson().fromJson(body, Object.class);
                if (o instanceof Map) {
                    return (Map<String, Object>) o;
                }
            } catch (RuntimeException e) {
                // not JSON
            }
            return new HashMap<>();
        }

        public String param(String key) {
            Object v = json().get(key);
            return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }
    }

    public static final String BASE = "/ydyh";
    static final Path ROOT = Path.of("stubs/server");

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;

    private BankServer(int port) throws IOException {
        StartEndpoints.register(routes);
        MenuEndpoints.register(routes);
        LoginEndpoints.register(routes);
        WebEndpoints.register(routes);
        NodeEndpoints.register(routes);
        QrEndpoints.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::serve);
        http.start();
    }

    public static BankServer start(int port) throws IOException {
        return new BankServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's AppConfig.baseUrl is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public static void main(String[] args) throws IOException {
        BankServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in bank server at " + server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(BASE.length());
            if (path.startsWith("/resources/")) {
                Path file = ROOT.resolve("resources").resolve(path.substring("/resources/".length())).normalize();
                if (file.startsWith(ROOT.resolve("resources")) && Files.isRegularFile(file)) {
                    send(ex, 200, Files.probeContentType(file), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, Object> session = session(ex);
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String body = raw.isEmpty() ? "" : Wire.decrypt(raw);
            Object reply = endpoint.handle(new Call(body, session, "http://" + ex.getRequestHeaders().getFirst("Host") + BASE));
            if (reply instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) reply);
            } else if (reply instanceof String) {
                send(ex, 200, "text/plain;charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The client's session, found by its JSESSIONID cookie or started with a new one. */
    private Map<String, Object> session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> session = new ConcurrentHashMap<>();
        session.put("id", id);
        sessions.put(id, session);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=" + BASE);
        return session;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

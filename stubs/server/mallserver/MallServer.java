/*
 * Stand-in for the mall's HTTP API server, which can't be had here. Plain Java on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, with in-memory state seeded from one small
 * data file (resources/mall-data.json). Requests are `...?m=Api&c=<controller>&a=<action>` with form or
 * query parameters; replies are JSON `{status, msg, result}` where status > 0 is success and -100 means
 * "not logged in" (the app's login error code). Each controller class registers the actions the app
 * calls and does the real work on the state.
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MallServer {

    /** A controller action: reads the request, changes the state, returns the reply's result. */
    public interface Action {
        Object handle(Request request) throws Failure;
    }

    /** Thrown by an action to answer `{status, msg}` with a status of 0 or below. */
    public static class Failure extends Exception {
        final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: its parameters (query and form) and the state it works on. */
    public static class Request {
        public final Map<String, String> params;
        public final MallData data;

        Request(Map<String, String> params, MallData data) {
            this.params = params;
            this.data = data;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String require(String key, String msg) throws Failure {
            String v = get(key, null);
            if (v == null) throw new Failure(-1, msg);
            return v;
        }

        /** The logged-in user named by the token parameter, or the login error. */
        public JSONObject user() throws Failure {
            JSONObject user = data.userByToken(get("token"));
            if (user == null) throw new Failure(-100, "请先登录");
            return user;
        }
    }

    private final Map<String, Action> actions = new HashMap<>();
    /** Peers beside the HTTP API (the live chat), stopped with it. */
    final java.util.List<java.io.Closeable> peers = new java.util.ArrayList<>();
    final HttpServer http;
    public final MallData data;

    private MallServer(MallData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        UserController.register(this);
        HomeController.register(this);
        GoodsController.register(this);
        CartController.register(this);
        OrderController.register(this);
        AddressController.register(this);
        StoreController.register(this);
        CouponController.register(this);
        CapitalController.register(this);
        DistributeController.register(this);
        MessageController.register(this);
        LiveController.register(this);
        PageController.register(this, http, this::serve);
    }

    /** Starts a server on a free port with the state of the data file. */
    public static MallServer start() throws IOException {
        MallServer server = new MallServer(MallData.load());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        for (java.io.Closeable peer : peers) {
            try {
                peer.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The site root that SPMobileConstants.baseUrl points at: http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers an action under controller/action, both matched without case. */
    public void on(String controller, String action, Action handler) {
        actions.put((controller + "/" + action).toLowerCase(), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/public/upload/") && MallServer.class.getResource(exchange.getRequestURI().getPath()) == null) {
            servePicture(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/public/")) {
            serveFile(exchange);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        String key = (params.getOrDefault("c", "") + "/" + params.getOrDefault("a", "")).toLowerCase();
        Map<String, Object> reply = new LinkedHashMap<>();
        int code = 200;
        Action action = actions.get(key);
        if (action == null) {
            code = 404;
            reply.put("status", -1);
            reply.put("msg", "unknown action " + key);
        } else {
            try {
                Object result;
                synchronized (data) {
                    result = action.handle(new Request(params, data));
                }
                reply.put("status", 1);
                // A result that holds a "msg" gives the reply's message (e.g. "关注成功").
                Object msg = result instanceof Map ? ((Map<?, ?>) result).get("msg") : null;
                reply.put("msg", msg instanceof String ? msg : "success");
                // Keys under "_top" go beside status and msg (some replies are read there).
                Object top = result instanceof Map ? ((Map<?, ?>) result).remove("_top") : null;
                if (top instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) top).entrySet()) reply.put(String.valueOf(e.getKey()), e.getValue());
                }
                reply.put("result", result);
            } catch (Failure f) {
                reply.put("status", f.status);
                reply.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.put("status", -1);
                reply.put("msg", String.valueOf(e));
            }
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Uploaded files (advert pictures ...) kept with the data, under resources/public. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        try (InputStream in = MallServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            byte[] out = in == null ? new byte[0] : readAll(in);
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /**
     * The uploaded pictures the data names (goods, heads, posts) that resources/public doesn't hold:
     * a file uploaded to this server comes back as it was sent (kept under the URL's last name); each
     * of the others is a plain PNG placeholder of one colour taken from its path.
     */
    private void servePicture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] kept = data.upload(path.substring(path.lastIndexOf('/') + 1));
        if (kept != null) {
            exchange.sendResponseHeaders(200, kept.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(kept);
            }
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x808080 | (exchange.getRequestURI().getPath().hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> params) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Fields of a multipart form; a file part is kept with the data, and its field holds the name it is kept under. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                String file = new String(headers.substring(f + 10, headers.indexOf('"', f + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.put(name, data.keepUpload(file, value.getBytes(StandardCharsets.ISO_8859_1)));
                continue;
            }
            params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}

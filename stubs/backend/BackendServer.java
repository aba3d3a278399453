/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement that
 * answers the app's API on port 9090 and its web pages on port 2234, from data kept in memory
 * (seed files in stubs/backend/seed plus what the app's own calls add). The build runs it beside
 * the tests; the README says how to start it alone. Each SMS code it "sends" is printed on its
 * console.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes each path to its section's handler under the token rule, turns an ApiError into a
 * non-2xx answer with {code, msg}, and serves uploaded files back by their filePath.
 */
public class BackendServer {

    /** Who may call a path: anyone, anyone with a visitor or user token, a logged-in user. */
    public enum Access { NONE, VISITOR, USER }

    public interface Handler {
        JSONObject handle(Req req);
    }

    public interface Page {
        String render(Req req);
    }

    private static final class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer api;
    private HttpServer web;

    public void route(String path, Access access, Handler handler) {
        routes.put(path, new Route(access, handler));
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** Every section of the API with its seed data. */
    public static BackendServer create() {
        BackendServer server = new BackendServer();
        AccountApi.register(server);
        HouseApi.register(server);
        ImageApi.register(server);
        PersonApi.register(server);
        NewsApi.register(server);
        RecordApi.register(server);
        ReviewApi.register(server);
        CommonApi.register(server);
        return server;
    }

    public void start(String host, int apiPort, int webPort) throws IOException {
        api = HttpServer.create(new InetSocketAddress(host, apiPort), 0);
        api.createContext("/", exchange -> serve(exchange, false));
        api.setExecutor(Executors.newFixedThreadPool(4));
        api.start();
        web = HttpServer.create(new InetSocketAddress(host, webPort), 0);
        web.createContext("/", exchange -> serve(exchange, true));
        web.setExecutor(Executors.newFixedThreadPool(2));
        web.start();
    }

    public void stop() {
        api.stop(0);
        web.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("backend.host", "127.0.0.1");
        create().start(host, 9090, 2234);
        System.out.println("Backend listening on " + host + ":9090 (API) and :2234 (web pages)");
    }

    private void serve(HttpExchange exchange, boolean web) throws IOException {
        try {
            Req req = read(exchange);
            synchronized (store) {
                if (web) {
                    Page page = pages.get(req.path);
                    if (page == null) {
                        throw new ApiError(404, "页面不存在");
                    }
                    send(exchange, 200, "text/html; charset=utf-8",
                            page.render(req).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] file = store.files.get(req.path);
                if (file != null) {
                    send(exchange, 200, "application/octet-stream", file);
                    return;
                }
                Route route = routes.get(req.path);
                if (route == null) {
                    throw new ApiError(404, "接口不存在: " + req.path);
                }
                authorize(req, route.access);
                JSONObject answer = route.handler.handle(req);
                if (!answer.has("code")) {
                    Store.put(answer, "code", 0);
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            JSONObject error = new JSONObject();
            Store.put(error, "code", e.status);
            Store.put(error, "msg", e.getMessage());
            send(exchange, e.status, "application/json; charset=utf-8",
                    error.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JSONObject error = new JSONObject();
            Store.put(error, "code", 500);
            Store.put(error, "msg", "服务器错误");
            send(exchange, 500, "application/json; charset=utf-8",
                    error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void authorize(Req req, Access access) {
        String account = req.token == null ? null : store.tokens.get(req.token);
        if (account != null && !account.isEmpty()) {
            req.user = store.find("broker", account);
        }
        req.visitor = account != null && account.isEmpty();
        if (access == Access.VISITOR && req.user == null && !req.visitor) {
            throw new ApiError(401, "无效的访问令牌");
        }
        if (access == Access.USER && req.user == null) {
            throw new ApiError(401, "请先登录");
        }
    }

    private static Req read(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        Req req = new Req(exchange.getRequestMethod(), URLDecoder.decode(rawPath, "UTF-8"));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        byte[] body = out.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    Object value = new JSONTokener(text).nextValue();
                    if (value instanceof JSONObject) {
                        req.json = (JSONObject) value;
                    }
                } catch (JSONException e) {
                    throw new ApiError(400, "请求格式错误");
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            req.token = auth.substring(7).trim();
        } else if (!req.param("access_token").isEmpty()) {
            req.token = req.param("access_token");
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.merge(key, value, (first, next) -> first + "," + next);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A success answer with a message. */
    public static JSONObject ok(String msg) {
        JSONObject answer = new JSONObject();
        Store.put(answer, "code", 0);
        Store.put(answer, "msg", msg);
        return answer;
    }

    /** One page of rows under "list" (and "result"), by currentPage (from 1) and pageSize. */
    public static JSONObject page(List<JSONObject> rows, Req req) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int current = Math.max(1, req.intParam("currentPage", 1));
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            list.put(rows.get(i));
        }
        JSONObject answer = ok("查询成功");
        Store.put(answer, "list", list);
        Store.put(answer, "total", rows.size());
        return answer;
    }
}

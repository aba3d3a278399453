/*
 * Part of the stand-in for the app's backend server (not available): one request, read.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's parameters from the query, a form, a multipart body or a JSON body, and the
 * account its token names (null for a visitor or no token).
 */
public class Req {

    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public JSONObject json = new JSONObject();
    public String fileName;
    public byte[] file;
    public String token;
    public JSONObject user;
    public boolean visitor;

    public Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** A parameter as text: from the query or form, else a top-level JSON value; "" if absent. */
    public String param(String key) {
        String value = params.get(key);
        if (value == null && json.has(key) && !json.isNull(key)) {
            value = String.valueOf(json.opt(key));
        }
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    public boolean has(String key) {
        return !param(key).isEmpty();
    }

    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(param(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String require(String key, String msg) {
        String value = param(key);
        if (value.isEmpty()) {
            throw new ApiError(400, msg);
        }
        return value;
    }

    public JSONArray array(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** The logged-in account; 401 when the request carries no user token. */
    public JSONObject user() {
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    public String userId() {
        return user().optString("id");
    }
}

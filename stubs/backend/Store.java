/*
 * Part of the stand-in for the app's backend server (not available): its data, in memory.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows keyed by a string "id", filled from the seed files and by the app's calls;
 * the tokens handed out; the SMS codes sent; the uploaded files.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    /** token → account id, or "" for a visitor token. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone + ":" + sendType → code. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row under a new id (unless it has one) and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        if (!row.has("id")) {
            put(row, "id", String.valueOf(nextId(table)));
        } else {
            noteId(table, row.optString("id"));
        }
        table(table).add(row);
        return row;
    }

    public int nextId(String table) {
        int id = lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, id);
        return id;
    }

    private void noteId(String table, String id) {
        try {
            lastIds.put(table, Math.max(lastIds.getOrDefault(table, 0), Integer.parseInt(id)));
        } catch (NumberFormatException ignored) {
            // ids that are not numbers don't take part in numbering
        }
    }

    public JSONObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    /** The row, or 404 with msg. */
    public JSONObject get(String table, String id, String msg) {
        JSONObject row = find(table, id);
        if (row == null) {
            throw new ApiError(404, msg);
        }
        return row;
    }

    public JSONObject findBy(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public boolean remove(String table, String id) {
        return table(table).removeIf(row -> row.optString("id").equals(id));
    }

    public String newToken(String accountId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, accountId);
        return token;
    }

    /** Makes, keeps and "sends" (prints) a six-digit code. */
    public String sendSms(String phone, String sendType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + ":" + sendType, code);
        String line = "SMS to " + phone + ": " + code;
        System.out.println(line);
        // Also appended to target/backend.log when the server runs from the project's folder,
        // where the tests read the codes.
        try {
            Files.write(Paths.get("target", "backend.log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // no target folder here: the console line is enough
        }
        return code;
    }

    /** Checks a code sent to the phone for this purpose; a code is good once. */
    public void checkSms(String phone, String sendType, String code) {
        String sent = smsCodes.get(phone + ":" + sendType);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(400, "验证码错误");
        }
        smsCodes.remove(phone + ":" + sendType);
    }

    /** Loads a seed file from the class path: an object whose keys are tables of rows. */
    public void seed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed/" + resource)) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            JSONObject seed = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
                String table = keys.next();
                JSONArray rows = seed.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    insert(table, rows.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed file " + resource, e);
        }
    }

    /** The current time as the app shows it, yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** JSONObject.put without the checked exception. */
    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

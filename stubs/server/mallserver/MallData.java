/*
 * Part of the mall server stand-in (see MallServer): the in-memory state, seeded from
 * resources/mall-data.json. Each top-level key of the file is a table (a JSON array of objects);
 * controllers read and change the tables, so what one request changes the next one sees.
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MallData {

    private final JSONObject tables;
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by the name they are kept under (keepUpload). */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private MallData(JSONObject tables) {
        this.tables = tables;
    }

    static MallData load() throws IOException {
        try (InputStream in = MallData.class.getResourceAsStream("/mall-data.json")) {
            return new MallData(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /** A table by name; an absent table starts empty. */
    public JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The row of a table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject o = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(o.getString(field))) return o;
        }
        return null;
    }

    /** Rows of a table whose field equals the value (compared as text). */
    public JSONArray where(String table, String field, Object value) {
        JSONArray rows = new JSONArray();
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) rows.add(row);
        }
        return rows;
    }

    /** Adds a row with the next id in the given id field, and returns it. */
    public JSONObject insert(String table, String idField, JSONObject row) {
        int max = 0;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getIntValue(idField));
        row.put(idField, max + 1);
        table(table).add(row);
        return row;
    }

    /** Starts a session for the user and returns its token. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("user_id"));
        user.put("token", token);
        return token;
    }

    /** Keeps an uploaded file and returns the name it is kept under: a number of its own, "-", its file name. */
    public synchronized String keepUpload(String fileName, byte[] bytes) {
        String name = (uploads.size() + 1) + "-" + fileName;
        uploads.put(name, bytes);
        return name;
    }

    /** The bytes of the file kept under the name, or null. */
    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "user_id", id);
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data, in memory: one table of JSON rows per kind of thing (users, videos,
 * follows, tasks, finishes, pointFlows, ...). Rows carry the keys the app's beans read.
 */
public class Store {
    public String baseUrl = "";
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a row with the next free "id" of its table (unless it has one) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : table(table)) {
                max = Math.max(max, r.get("id").getAsInt());
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject user(int id) throws StubServer.ApiError {
        JsonObject user = find("users", "id", id);
        if (user == null) {
            throw new StubServer.ApiError("no such user");
        }
        return user;
    }

    public JsonObject video(String id) throws StubServer.ApiError {
        JsonObject video = find("videos", "id", id);
        if (video == null) {
            throw new StubServer.ApiError("no such video");
        }
        return video;
    }

    /** The videos that lists show the viewer: all but other users' private ones ("isprivate" 1). */
    public synchronized List<JsonObject> listedVideos(int viewer) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : table("videos")) {
            if (!video.has("isprivate") || video.get("isprivate").getAsInt() != 1 || video.get("userId").getAsInt() == viewer) {
                videos.add(video);
            }
        }
        return videos;
    }

    public boolean follows(int uid, int fid) {
        for (JsonObject row : where("follows", "uid", uid)) {
            if (row.get("fid").getAsInt() == fid) {
                return true;
            }
        }
        return false;
    }

    /** Adds a number to a numeric key of a row, never below zero, and returns the new value. */
    public static int add(JsonObject row, String key, int delta) {
        int value = Math.max(0, (row.has(key) ? row.get(key).getAsInt() : 0) + delta);
        row.addProperty(key, value);
        return value;
    }

    /** Rows page by page: page 0 is the first pageSize rows. */
    public static JsonArray page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = page * pageSize; i < rows.size() && i < (page + 1) * pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Loads seed data: each key is a table of rows; "{base}" in a text becomes this server's URL. */
    public synchronized void load(JsonObject seed) {
        JsonObject resolved = JsonParser.parseString(seed.toString().replace("{base}", baseUrl)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : resolved.entrySet()) {
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                insert(entry.getKey(), row.getAsJsonObject());
            }
        }
    }
}

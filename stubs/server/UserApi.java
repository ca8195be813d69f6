package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Server stand-in (see StubServer). Accounts, people search, follows and tasks with their points. */
class UserApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.on("Login", p -> {
            JsonObject user = store.find("users", "username", p.s("username"));
            if (user == null) {
                throw new StubServer.ApiError("no such account");
            }
            if (!user.get("password").getAsString().equals(p.s("password"))) {
                throw new StubServer.ApiError("wrong password");
            }
            return user;
        });
        server.on("active", p -> {
            if (p.s("username").isEmpty() || p.s("password").isEmpty()) {
                throw new StubServer.ApiError("account and password are required");
            }
            if (store.find("users", "username", p.s("username")) != null) {
                throw new StubServer.ApiError("account already exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", p.s("username"));
            user.addProperty("nickname", p.s("username"));
            user.addProperty("password", p.s("password"));
            user.addProperty("points", 0);
            store.insert("users", user);
            return true;
        });
        server.on("getSearchPeople", p -> {
            List<JsonObject> found = new ArrayList<>();
            String words = p.s("words").toLowerCase();
            for (JsonObject user : store.table("users")) {
                if (user.get("id").getAsInt() != p.i("userId")
                        && (text(user, "username").contains(words) || text(user, "nickname").contains(words))) {
                    found.add(user);
                }
            }
            return Store.page(found, p.i("page"), p.i("pageSize"));
        });
        server.on("followPeople", p -> {
            JsonObject target = store.user(p.i("peopleId"));
            store.user(p.i("userId"));
            boolean following = store.follows(p.i("userId"), p.i("peopleId"));
            if (p.i("type") != 0 && !following) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", p.i("userId"));
                row.addProperty("fid", p.i("peopleId"));
                store.insert("follows", row);
            } else if (p.i("type") == 0 && following) {
                for (JsonObject row : store.where("follows", "uid", p.i("userId"))) {
                    if (row.get("fid").getAsInt() == p.i("peopleId")) {
                        store.table("follows").remove(row);
                    }
                }
            }
            return target;
        });
        server.on("doTask", p -> doTask(store, p.i("userId"), p.i("taskId")));
    }

    /** A finished task: its points go to the user, with a point flow and a finish record of today. */
    static JsonObject doTask(Store store, int userId, int taskId) throws StubServer.ApiError {
        JsonObject task = store.find("tasks", "id", taskId);
        if (task == null) {
            throw new StubServer.ApiError("no such task");
        }
        JsonObject user = store.user(userId);
        int point = task.get("point").getAsInt();
        Store.add(user, "points", point);
        JsonObject flow = new JsonObject();
        flow.addProperty("uid", userId);
        flow.addProperty("name", task.get("name").getAsString());
        flow.addProperty("point", point);
        flow.addProperty("type", 0);
        flow.addProperty("createtime", Store.now());
        store.insert("pointFlows", flow);
        JsonObject finish = new JsonObject();
        finish.addProperty("uid", userId);
        finish.addProperty("tid", taskId);
        finish.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store.insert("finishes", finish);
        return task;
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString().toLowerCase() : "";
    }
}

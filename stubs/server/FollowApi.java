package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in (see StubServer). Following: the videos of the people one follows, whom one follows, one's fans, recommended people, collections. */
class FollowApi {
    static void register(StubServer server) {
        final Store store = server.store;
        // The videos of the people the user follows, and the user's own.
        server.on("getFollowVideo", p -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : store.listedVideos(p.i("uid"))) {
                int author = video.get("userId").getAsInt();
                if (author == p.i("uid") || store.follows(p.i("uid"), author)) {
                    videos.add(video);
                }
            }
            return Store.page(videos, p.i("page"), p.i("pageCount"));
        });
        server.on("getFollowerList", p -> Store.page(users(store, "uid", p.i("userId"), "fid"), p.i("page"), p.i("pageSize")));
        server.on("getFanList", p -> Store.page(users(store, "fid", p.i("userId"), "uid"), p.i("page"), p.i("pageSize")));
        // Everyone but the user and the people they follow.
        server.on("getCommandPeople", p -> {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject user : store.table("users")) {
                int id = user.get("id").getAsInt();
                if (id != p.i("userId") && !store.follows(p.i("userId"), id)) {
                    people.add(user);
                }
            }
            return Store.page(people, 0, 20);
        });
        server.on("collectVideo", p -> {
            store.video(p.s("videoId"));
            for (JsonObject row : store.where("collections", "uid", p.i("userId"))) {
                if (row.get("vid").getAsString().equals(p.s("videoId"))) {
                    return true;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", p.i("userId"));
            row.addProperty("vid", p.s("videoId"));
            store.insert("collections", row);
            return true;
        });
    }

    /** The users named in the other column of the follows rows whose key column holds the id. */
    private static List<JsonObject> users(Store store, String key, int id, String other) throws StubServer.ApiError {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject row : store.where("follows", key, id)) {
            users.add(store.user(row.get(other).getAsInt()));
        }
        return users;
    }
}

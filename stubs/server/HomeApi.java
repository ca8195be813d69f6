package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in (see StubServer). The home feed and a video's page: a channel's videos, the pinned videos, collecting a video and
 * one video by id. Pinned rows ("tops") carry the video's id, its position in the first page and
 * its channelId (0: the feed of every channel).
 */
class HomeApi {
    static void register(StubServer server) {
        final Store store = server.store;
        // The videos of a channel (0: of every channel), but those pinned in it.
        server.on("getlistSupportVideo", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : store.listedVideos(p.i("uid"))) {
                if ((p.i("channel") == 0 || p.i("channel") == num(video, "channel")) && !pinned(store, video, p.i("channel"))) {
                    found.add(video);
                }
            }
            return Store.page(found, p.i("currentPage"), p.i("pageSize"));
        });
        // The pinned videos, each with the video itself under "video".
        server.on("getTopVideo", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject top : store.table("tops")) {
                JsonObject row = top.deepCopy();
                row.add("video", store.video(top.get("id").getAsString()));
                out.add(row);
            }
            return out;
        });
        server.on("collectVideo", p -> {
            store.user(p.i("userId"));
            store.video(p.s("videoId"));
            for (JsonObject row : store.where("collections", "vid", p.s("videoId"))) {
                if (num(row, "uid") == p.i("userId")) {
                    return true;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", p.i("userId"));
            row.addProperty("vid", p.s("videoId"));
            store.insert("collections", row);
            return true;
        });
        server.on("getVideoById", p -> store.video(p.s("videoId")));
    }

    private static boolean pinned(Store store, JsonObject video, int channel) {
        for (JsonObject top : store.where("tops", "id", video.get("id").getAsString())) {
            if (num(top, "channelId") == channel) {
                return true;
            }
        }
        return false;
    }

    private static int num(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
    }
}

package server;

import com.google.gson.JsonObject;

import java.util.List;

/** Server stand-in (see StubServer). Music: its info (table "music": id, name, icon) and the videos that use it (their "music" key). */
class MusicApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.on("getMusicInfo", p -> {
            JsonObject music = store.find("music", "id", p.i("musicId"));
            if (music == null) {
                throw new StubServer.ApiError("no such music");
            }
            return music;
        });
        server.on("getSearchVideoByMusic", p -> {
            List<JsonObject> videos = store.where("videos", "music", p.i("musicId"));
            videos.retainAll(store.listedVideos(p.i("userId")));
            return Store.page(videos, p.i("page"), p.i("pageSize"));
        });
    }
}

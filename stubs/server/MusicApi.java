package server;

import com.google.gson.JsonObject;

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
        server.on("getSearchVideoByMusic", p ->
                Store.page(store.where("videos", "music", p.i("musicId")), p.i("page"), p.i("pageSize")));
    }
}

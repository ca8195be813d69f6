package server;

import com.google.gson.JsonObject;

import java.util.List;

/** Server stand-in (see StubServer). A user's page: the user and the user's videos. */
class PersonApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.on("getPersonalInfo", p -> {
            JsonObject user = store.user(p.i("uid")).deepCopy();
            user.remove("password");
            return user;
        });
        server.on("getOthersLittleVideoList", p -> {
            List<JsonObject> videos = store.where("videos", "userId", p.i("uID"));
            return Store.page(videos, p.i("currentPage"), p.i("pageSize"));
        });
    }
}

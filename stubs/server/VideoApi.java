package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in (see StubServer). Videos: search. */
class VideoApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.on("getSearchVideoList", p -> {
            List<JsonObject> found = new ArrayList<>();
            String words = p.s("words").toLowerCase();
            for (JsonObject video : store.table("videos")) {
                if (UserApi.text(video, "title").contains(words) || UserApi.text(video, "content").contains(words)) {
                    found.add(video);
                }
            }
            return Store.page(found, p.i("page"), p.i("pageSize"));
        });
    }
}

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
            // No viewer is named: no private video is listed.
            for (JsonObject video : store.listedVideos(-1)) {
                if (UserApi.text(video, "title").contains(words) || UserApi.text(video, "content").contains(words)) {
                    found.add(video);
                }
            }
            return Store.page(found, p.i("page"), p.i("pageSize"));
        });
    }
}

package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/** Server stand-in (see StubServer). The classify tab: videos page by page, and the plays counted when one is opened. */
class ClassifyApi {
    static void register(StubServer server) {
        final Store store = server.store;
        // type 1: the newest first; otherwise in the order they were added.
        server.on("getClassifyVideoList", p -> {
            List<JsonObject> videos = store.listedVideos(p.i("userId"));
            if (p.i("type") == 1) {
                Collections.reverse(videos);
            }
            return Store.page(videos, p.i("page"), p.i("pageSize"));
        });
        // A play: one more look at the video, and a plays row naming the video and its author.
        server.on("countPlay", p -> {
            JsonObject video = store.video(p.s("videoId"));
            Store.add(video, "lookNum", 1);
            JsonObject play = new JsonObject();
            play.addProperty("vid", p.s("videoId"));
            play.addProperty("authorId", p.i("videoUserId"));
            store.insert("plays", play);
            return true;
        });
    }
}

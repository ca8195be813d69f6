package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Server stand-in (see StubServer). Publishing: channels, ad products, creating a video and the publish task. */
class PublishApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.on("getChannelList", p -> rows(store, "channels"));
        server.on("getProductList", p -> rows(store, "products"));
        server.on("doPublishTask", p -> UserApi.doTask(store, p.i("uid"), p.i("type")));
        server.on("publishVideo", p -> {
            JsonObject user = store.user(p.i("userId"));
            if (p.s("url").isEmpty()) {
                throw new StubServer.ApiError("no video file");
            }
            int max = 0;
            for (JsonObject row : store.table("videos")) {
                max = Math.max(max, row.get("id").getAsInt());
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", String.valueOf(max + 1));
            video.addProperty("userId", user.get("id").getAsInt());
            video.addProperty("username", UserApi.text(user, "username"));
            video.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
            video.addProperty("title", p.s("title"));
            video.addProperty("content", p.s("content"));
            video.addProperty("url", p.s("url"));
            video.addProperty("preurl", p.s("preurl"));
            video.addProperty("duration", p.s("duration"));
            video.addProperty("channel", p.i("channel"));
            video.addProperty("isprivate", p.i("isprivate"));
            video.addProperty("allowcomment", p.i("allowcomment"));
            video.addProperty("isad", p.i("isad"));
            video.addProperty("adid", p.i("adid"));
            video.addProperty("music", p.i("music"));
            for (String count : new String[]{"lookNum", "praiseNum", "commentNum", "shareNum"}) {
                video.addProperty(count, 0);
            }
            JsonObject product = store.find("products", "id", p.i("adid"));
            if (p.i("isad") == 1 && product != null) {
                video.add("product", product.deepCopy());
            }
            video.addProperty("createtime", Store.now());
            return store.insert("videos", video);
        });
    }

    private static JsonArray rows(Store store, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject row : store.table(table)) {
            out.add(row);
        }
        return out;
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Server stand-in (see StubServer). The short-video player: the feed, comments and replies, praises, shares, plays, reports,
 * blacklists, downloads, gifts and gift orders, products and the ad reward. Comment rows carry the
 * CommentBean keys plus "vid" (their video) and "pid" (the comment they answer, "" for none); their
 * ids are "c1", "c2", ... so that one id names either a video or a comment.
 */
class PlayerApi {
    /** The task whose points a watched rewarded ad pays. */
    static final int REWARDED_VIDEO_TASK = 4;

    static void register(StubServer server) {
        final Store store = server.store;
        // The feed, the newest first as the classify grid lists it: every video but other users'
        // private ones and those of authors the viewer has blacklisted; "videoId" selects nothing.
        server.on("getLittleVideoList", p -> {
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject video : store.listedVideos(p.i("userId"))) {
                if (!blacklisted(store, p.i("userId"), num(video, "userId"))) {
                    feed.add(video);
                }
            }
            Collections.reverse(feed);
            return Store.page(feed, p.i("page"), p.i("count"));
        });
        server.on("getCommentList", p -> {
            String id = p.s("commentId");
            List<JsonObject> found = store.find("comments", "id", id) != null
                    ? store.where("comments", "pid", id) : topComments(store, id);
            return Store.page(found, p.i("page"), p.i("pageSize"));
        });
        server.on("comment", p -> {
            if (p.s("comment").trim().isEmpty()) {
                throw new StubServer.ApiError("empty comment");
            }
            store.user(p.i("userId"));
            JsonObject parent = store.find("comments", "id", p.s("videoId"));
            JsonObject video = store.video(parent != null ? str(parent, "vid") : p.s("videoId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", nextCommentId(store));
            row.addProperty("vid", video.get("id").getAsString());
            row.addProperty("pid", parent != null ? parent.get("id").getAsString() : "");
            row.addProperty("uid", p.i("userId"));
            row.addProperty("username", p.s("userName"));
            row.addProperty("avatar", p.s("icon"));
            row.addProperty("comment", p.s("comment"));
            row.addProperty("createAt", Store.now());
            row.addProperty("praiseNum", 0);
            store.insert("comments", row);
            if (parent == null) {
                Store.add(video, "commentNum", 1);
            }
            return true;
        });
        // Turns the user's praise of the comment over; "authorId" is not needed for that.
        server.on("priseComment", p -> {
            JsonObject comment = comment(store, p.s("commentId"));
            for (JsonObject row : store.where("commentPraises", "cid", p.s("commentId"))) {
                if (num(row, "uid") == p.i("myId")) {
                    store.table("commentPraises").remove(row);
                    Store.add(comment, "praiseNum", -1);
                    return false;
                }
            }
            store.insert("commentPraises", pair("uid", p.i("myId"), "cid", p.s("commentId")));
            Store.add(comment, "praiseNum", 1);
            return true;
        });
        server.on("reportComment", p -> {
            store.user(p.i("myId"));
            JsonObject row = new JsonObject();
            row.addProperty("uid", p.i("myId"));
            row.addProperty("vid", p.s("reportId"));
            row.addProperty("content", p.s("commentContent"));
            row.addProperty("targetUid", p.i("commentAuthorId"));
            row.addProperty("cid", p.s("commentId"));
            row.addProperty("type", p.i("pageSource"));
            row.addProperty("videoAuthor", p.i("videoAuthor"));
            row.addProperty("createAt", Store.now());
            store.insert("reports", row);
            return true;
        });
        server.on("delMyPostComment", p -> {
            JsonObject video = store.video(p.s("myComment"));
            JsonObject comment = comment(store, p.s("commentId"));
            if (num(video, "userId") != p.i("myId") || !str(comment, "vid").equals(p.s("myComment"))) {
                throw new StubServer.ApiError("not your video's comment");
            }
            deleteComment(store, comment);
            return true;
        });
        server.on("deleteMyComment", p -> {
            JsonObject comment = comment(store, p.s("commentId"));
            if (num(comment, "uid") != p.i("userId")) {
                throw new StubServer.ApiError("not your comment");
            }
            deleteComment(store, comment);
            return true;
        });
        server.on("addShareVideo", p -> {
            Store.add(store.video(p.s("videoId")), "shareNum", 1);
            store.insert("shares", pair("uid", p.i("myId"), "vid", p.s("videoId")));
            return true;
        });
        server.on("isBlack", p -> blacklisted(store, p.i("peopleId"), p.i("myId")));
        server.on("addBlack", p -> {
            store.user(p.i("peopleId"));
            if (!blacklisted(store, p.i("myId"), p.i("peopleId"))) {
                store.insert("blacklist", pair("uid", p.i("myId"), "bid", p.i("peopleId")));
            }
            return true;
        });
        server.on("downloadVideo", p -> {
            JsonObject video = store.video(p.s("videoId"));
            return !video.has("download") || num(video, "download") != 0;
        });
        // "category" 1 praises the video, -1 takes the praise back.
        server.on("priaseVideo", p -> {
            JsonObject video = store.video(p.s("videoId"));
            JsonObject praise = null;
            for (JsonObject row : store.where("praises", "vid", p.s("videoId"))) {
                if (num(row, "uid") == p.i("userId")) {
                    praise = row;
                }
            }
            if (p.i("category") > 0 && praise == null) {
                store.insert("praises", pair("uid", p.i("userId"), "vid", p.s("videoId")));
                Store.add(video, "praiseNum", 1);
            } else if (p.i("category") <= 0 && praise != null) {
                store.table("praises").remove(praise);
                Store.add(video, "praiseNum", -1);
            }
            return p.i("category") > 0;
        });
        server.on("startLook", p -> {
            Store.add(store.video(p.s("videoId")), "lookNum", 1);
            store.insert("plays", pair("uid", p.i("userId"), "vid", p.s("videoId")));
            return true;
        });
        server.on("watchAdForPoint", p -> {
            JsonObject user = store.user(p.i("userId"));
            JsonObject task = store.find("tasks", "id", REWARDED_VIDEO_TASK);
            int point = task == null ? 0 : num(task, "point");
            flow(store, p.i("userId"), task == null ? "" : str(task, "name"), point, 0);
            return Store.add(user, "points", point);
        });
        server.on("getGiftList", p -> store.table("gifts"));
        server.on("sendGift", p -> {
            JsonObject gift = store.find("gifts", "id", p.i("giftId"));
            if (gift == null) {
                throw new StubServer.ApiError("no such gift");
            }
            if (p.i("fromUserId") == p.i("toUserId")) {
                throw new StubServer.ApiError("a gift goes to someone else");
            }
            JsonObject from = store.user(p.i("fromUserId"));
            store.user(p.i("toUserId"));
            int point = num(gift, "point");
            if (num(from, "points") < point) {
                return false;
            }
            Store.add(from, "points", -point);
            flow(store, p.i("fromUserId"), str(gift, "name"), point, 1);
            JsonObject order = pair("from", p.i("fromUserId"), "to", p.i("toUserId"));
            order.addProperty("giftId", p.i("giftId"));
            order.addProperty("username", str(from, "username"));
            order.addProperty("avatar", str(from, "avatar"));
            order.addProperty("point", point);
            store.insert("giftOrders", order);
            return true;
        });
        server.on("getGiftOrderList", p -> {
            List<JsonObject> orders = store.where("giftOrders", "to", p.i("myId"));
            orders.sort((a, b) -> num(b, "point") - num(a, "point"));
            JsonArray out = new JsonArray();
            orders.forEach(out::add);
            return out;
        });
        server.on("deleteVideo", p -> {
            JsonObject video = store.video(p.s("videoId"));
            if (num(video, "userId") != p.i("myId")) {
                throw new StubServer.ApiError("not your video");
            }
            store.table("videos").remove(video);
            store.table("comments").removeAll(store.where("comments", "vid", p.s("videoId")));
            store.table("tops").removeAll(store.where("tops", "id", p.s("videoId")));
            return true;
        });
        server.on("getProduct", p -> {
            JsonObject product = store.find("products", "id", p.i("adid"));
            if (product == null) {
                throw new StubServer.ApiError("no such product");
            }
            return product;
        });
    }

    /** Whether uid has put bid on their blacklist. */
    static boolean blacklisted(Store store, int uid, int bid) {
        for (JsonObject row : store.where("blacklist", "uid", uid)) {
            if (num(row, "bid") == bid) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> topComments(Store store, String videoId) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject row : store.where("comments", "vid", videoId)) {
            if (str(row, "pid").isEmpty()) {
                top.add(row);
            }
        }
        return top;
    }

    private static JsonObject comment(Store store, String id) throws StubServer.ApiError {
        JsonObject comment = store.find("comments", "id", id);
        if (comment == null) {
            throw new StubServer.ApiError("no such comment");
        }
        return comment;
    }

    /** Removes a comment with its replies; a top-level one counts down on its video. */
    private static void deleteComment(Store store, JsonObject comment) throws StubServer.ApiError {
        String id = comment.get("id").getAsString();
        for (Iterator<JsonObject> it = store.table("comments").iterator(); it.hasNext(); ) {
            JsonObject row = it.next();
            if (row == comment || str(row, "pid").equals(id)) {
                it.remove();
            }
        }
        if (str(comment, "pid").isEmpty()) {
            Store.add(store.video(str(comment, "vid")), "commentNum", -1);
        }
    }

    private static void flow(Store store, int uid, String name, int point, int type) {
        JsonObject flow = new JsonObject();
        flow.addProperty("uid", uid);
        flow.addProperty("name", name);
        flow.addProperty("point", point);
        flow.addProperty("type", type);
        flow.addProperty("createtime", Store.now());
        store.insert("pointFlows", flow);
    }

    /** A new comment id: "c" and one more than any given so far. */
    private static String nextCommentId(Store store) {
        JsonObject seq = store.find("sequences", "name", "comments");
        if (seq == null) {
            seq = new JsonObject();
            seq.addProperty("name", "comments");
            store.insert("sequences", seq);
        }
        int n = num(seq, "last");
        for (JsonObject row : store.table("comments")) {
            String id = str(row, "id");
            if (id.matches("c\\d+")) {
                n = Math.max(n, Integer.parseInt(id.substring(1)));
            }
        }
        seq.addProperty("last", n + 1);
        return "c" + (n + 1);
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static int num(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
    }

    private static JsonObject pair(String k1, Object v1, String k2, Object v2) {
        JsonObject row = new JsonObject();
        add(row, k1, v1);
        add(row, k2, v2);
        return row;
    }

    private static void add(JsonObject row, String key, Object value) {
        if (value instanceof Number) {
            row.addProperty(key, (Number) value);
        } else {
            row.addProperty(key, String.valueOf(value));
        }
    }
}

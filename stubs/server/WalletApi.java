package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Server stand-in (see StubServer). Points: a user's point flows, today's tasks, the lucky wheel (lotteries with their prizes, one
 * free draw a day, then draws for points) and items to exchange for points. Spending writes a
 * point flow of type 1 with the points taken as a negative number.
 */
class WalletApi {
    /** Point flows per page. */
    static final int PAGE_SIZE = 10;
    static final int FREE_DRAWS_PER_DAY = 1;
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        final Store store = server.store;
        server.on("getuserInfo", p -> store.user(p.i("id")));
        server.on("getIncomeList", p -> {
            List<JsonObject> flows = store.where("pointFlows", "uid", p.i("userId"));
            Collections.reverse(flows);
            return Store.page(flows, p.i("page"), PAGE_SIZE);
        });
        server.on("getDailyTask", p -> {
            JsonObject entity = new JsonObject();
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) {
                tasks.add(task);
            }
            JsonArray finish = new JsonArray();
            for (JsonObject row : store.where("finishes", "uid", p.i("userId"))) {
                if (today().equals(row.get("date").getAsString())) {
                    finish.add(row);
                }
            }
            entity.add("tasklist", tasks);
            entity.add("finish", finish);
            return entity;
        });
        server.on("getLotteryList", p -> store.table("lotteries"));
        server.on("getFreeCount", p -> freeCount(store, p.i("uid")));
        server.on("lottery", p -> {
            JsonObject lottery = store.find("lotteries", "id", p.i("activeId"));
            if (lottery == null) {
                throw new StubServer.ApiError("no such lottery");
            }
            JsonObject user = store.user(p.i("uid"));
            List<JsonObject> prizes = store.where("prizes", "lid", p.i("activeId"));
            if (prizes.isEmpty()) {
                throw new StubServer.ApiError("this lottery has no prizes");
            }
            boolean free = freeCount(store, p.i("uid")) > 0;
            if (!free) {
                spend(store, user, lottery.get("point").getAsInt(), lottery.get("name").getAsString());
            }
            JsonObject prize = prizes.get(RANDOM.nextInt(prizes.size()));
            JsonObject log = new JsonObject();
            log.addProperty("uid", p.i("uid"));
            log.addProperty("username", user.get("username").getAsString());
            log.addProperty("lid", p.i("activeId"));
            log.addProperty("pid", prize.get("id").getAsInt());
            log.addProperty("name", prize.get("name").getAsString());
            log.addProperty("free", free);
            log.addProperty("date", today());
            log.addProperty("createtime", Store.now());
            store.insert("lotteryLogs", log);
            return prize.get("id").getAsInt();
        });
        server.on("getWinnerList", p -> {
            List<JsonObject> logs = new ArrayList<>(store.table("lotteryLogs"));
            Collections.reverse(logs);
            return Store.page(logs, 0, 20);
        });
        server.on("getExchangeList", p -> store.table("exchanges"));
        server.on("exchangeItem", p -> {
            JsonObject item = store.find("exchanges", "id", p.i("exchangeId"));
            if (item == null) {
                throw new StubServer.ApiError("no such item");
            }
            JsonObject user = store.user(p.i("userId"));
            spend(store, user, item.get("point").getAsInt(), item.get("name").getAsString());
            JsonObject order = new JsonObject();
            order.addProperty("uid", p.i("userId"));
            order.addProperty("eid", p.i("exchangeId"));
            order.addProperty("createtime", Store.now());
            store.insert("exchangeOrders", order);
            return true;
        });
    }

    /** Takes the points from the user, or refuses when the user has too few, and records the flow. */
    static void spend(Store store, JsonObject user, int point, String name) throws StubServer.ApiError {
        int points = user.has("points") ? user.get("points").getAsInt() : 0;
        if (points < point) {
            throw new StubServer.ApiError("not enough points");
        }
        Store.add(user, "points", -point);
        JsonObject flow = new JsonObject();
        flow.addProperty("uid", user.get("id").getAsInt());
        flow.addProperty("name", name);
        flow.addProperty("point", -point);
        flow.addProperty("type", 1);
        flow.addProperty("createtime", Store.now());
        store.insert("pointFlows", flow);
    }

    static int freeCount(Store store, int uid) {
        int used = 0;
        for (JsonObject log : store.where("lotteryLogs", "uid", uid)) {
            if (log.get("free").getAsBoolean() && today().equals(log.get("date").getAsString())) {
                used++;
            }
        }
        return Math.max(0, FREE_DRAWS_PER_DAY - used);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}

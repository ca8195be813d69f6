package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.d_2;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.contract.LotteryContract;

public class LotteryModel implements LotteryContract.Model {

    @Override
    public d_2<List<Lottery>> getLotteryList() {
        return ServerApi.call("getLotteryList", new TypeToken<List<Lottery>>() {
        }.getType());
    }

    @Override
    public d_2<Integer> lottery(int activeId, String uid) {
        return ServerApi.call("lottery", Integer.class, "activeId", activeId, "uid", uid);
    }

    @Override
    public d_2<List<LotteryLog>> getWinnerList() {
        return ServerApi.call("getWinnerList", new TypeToken<List<LotteryLog>>() {
        }.getType());
    }

    @Override
    public d_2<Integer> getFreeCount(int uid) {
        return ServerApi.call("getFreeCount", Integer.class, "uid", uid);
    }
}

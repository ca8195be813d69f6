/*
 * Reads the lottery activities, the winners and a user's free draws, and makes a draw in one
 * activity. Each is a single server call returning an Observable.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.contract.LotteryContract;

public class LotteryModel implements LotteryContract.Model {

    @Override
    public Observable<List<Lottery>> getLotteryList() {
        return ServerApi.call("getLotteryList", new TypeToken<List<Lottery>>() {
        }.getType());
    }

    @Override
    public Observable<Integer> lottery(int activeId, String uid) {
        // uid is a String here while getFreeCount takes an int, and the draw's reply is read as an
        // Integer.
        return ServerApi.call("lottery", Integer.class, "activeId", activeId, "uid", uid);
    }

    @Override
    public Observable<List<LotteryLog>> getWinnerList() {
        return ServerApi.call("getWinnerList", new TypeToken<List<LotteryLog>>() {
        }.getType());
    }

    @Override
    public Observable<Integer> getFreeCount(int uid) {
        return ServerApi.call("getFreeCount", Integer.class, "uid", uid);
    }
}

/*
 * Declares a lottery screen's data calls and display callbacks, bound by the abstract Presenter's
 * type arguments. Each of the four Model calls has a View2 method of matching type, including the
 * Integer draw result and the int free count.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;

public interface LotteryContract {
    /**
     * lottery takes the user id as a String, while getFreeCount takes it as an int.
     */
    interface Model extends BaseModel {
        // 获取可抽奖活动列表
        Observable<List<Lottery>> getLotteryList();

        // 抽奖
        Observable<Integer> lottery(int activeId, String uid);

        // 查询已中奖用户列表
        Observable<List<LotteryLog>> getWinnerList();

        // 查询免费抽奖次数
        Observable<Integer> getFreeCount(int uid);
    }

    interface View2 extends BaseView {
        // 展示抽奖活动列表
        void showLotteries(List<Lottery> lotteries);

        // 展示已中奖用户列表
        void showWinners(List<LotteryLog> winners);

        // 抽奖结果
        void showLotteryResult(Integer productId);

        // 免费抽奖次数
        void showFreeCount(int count);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}

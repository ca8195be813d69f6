package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener with the names the code overrides:
 * onRewarded plus the short-named events. The stand-in serves no rewarded videos, so none is
 * ever heard.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void a();

    void b();

    void f();

    void I_();

    void J_();

    void K_();

    void a_(int errorCode);

    void b(int code);
}

/*
 * Exit screen that plays a looping frame animation while an interstitial ad is requested.
 * BaseActivity's hooks supply the layout, an empty presenter setup and initView, where all the
 * work happens. The ad listener drives the rest of the screen: a loaded ad is shown at once.
 * Failure to load and closing the ad both end in the screen finishing itself after a delay.
 */
package yk.videochat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yk.videochat.base.BaseActivity;
import yk.videochat.utils.AdUtils;

public class QuitActivity extends BaseActivity{
    @BindView(R.id.iv_launcher)
    ImageView ivLauncher;
    @BindView(R.id.ll_ad_layout)
    RelativeLayout llAdLayout;
    @BindView(R.id.tv_quit_app)
    TextView tvQuitApp;
    @BindView(R.id.iv_quit_progress)
    ImageView ivQuitProgress;
    /**
     * Kept as a field so the listener callbacks can call show() on the same instance that was
     * loaded.
     */
    private InterstitialAd interstitialAd;
    @Override
    public int getLayoutId() {
        return R.layout.activity_exitapp;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The progress image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) ivQuitProgress.getBackground();
        anim.setOneShot(false); //循环播放
        // AnimationDrawable.start() has no effect while the animation is running, so it is stopped
        // first to make start() play again from the first frame.
        if(anim.isRunning()){  //是否在播放状态
            anim.stop();
        }
        anim.start();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUtils.interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("BD37F43B45704CC562F0A0F023822C55")
                .build();
        interstitialAd.loadAd(adRequest);
        // A loaded ad is shown. A failed load and a closed ad both show the progress image and
        // the quit text, then close the screen after 1 s or 3 s.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Runs only after the load requested above completes, so show() always has a
                // loaded ad.
                interstitialAd.show();
            }
            public void onAdOpened() {}
            public void onAdLeftApplication() {}


            @Override
            public void onAdFailedToLoad(int errorCode) {
                ivQuitProgress.setVisibility(View.VISIBLE);
                tvQuitApp.setVisibility(View.VISIBLE);
                // A Handler made with no looper posts to the current thread's looper, so finish()
                // runs on the same thread as this callback, one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onAdClosed() {
                ivQuitProgress.setVisibility(View.VISIBLE);
                tvQuitApp.setVisibility(View.VISIBLE);
                // Closing the ad waits three seconds instead of one, keeping the now-visible quit
                // text on screen before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
    }

}

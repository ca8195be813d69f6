package yk.videochat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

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
    private h interstitialAd;
    @Override
    public int getLayoutId() {
        return R.layout.activity_exitapp;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The cast requires the progress image's background to be an AnimationDrawable, or it
        // throws here.
        AnimationDrawable anim = (AnimationDrawable) ivQuitProgress.getBackground();
        anim.setOneShot(false); //循环播放
        // Stopping a running animation first makes start begin the loop again from its first
        // frame.
        if(anim.isRunning()){  //是否在播放状态
            anim.stop();
        }
        anim.start();

        interstitialAd = new h(this);
        interstitialAd.a(AdUtils.interstitialAdId);
        c_2 re = new c_2.a()
                .b("BD09AD6D40AE6C5D55F22B5C11D1C267")
                .a();
        interstitialAd.a(re);
        // a() calls interstitialAd.a(). a(int) and c() both show the progress image and the quit
        // text, then close the screen after 1 s or 3 s.
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            public void a() {
                interstitialAd.a();
            }
            public void b() {}
            public void d() {}


            @Override
            public void a(int errorCode) {
                ivQuitProgress.setVisibility(View.VISIBLE);
                tvQuitApp.setVisibility(View.VISIBLE);
                // new Handler() uses the calling thread's Looper, so these callbacks must arrive
                // on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void c() {
                ivQuitProgress.setVisibility(View.VISIBLE);
                tvQuitApp.setVisibility(View.VISIBLE);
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

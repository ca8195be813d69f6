package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd under the short names the code calls: a(String)
 * sets the ad unit, a(a_2) the listener, a(c_2) loads, a() shows. With no network a load fails
 * at once: the listener hears a(AdRequest.ERROR_CODE_NO_FILL) on the main thread.
 */
public class h {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** The failure is posted, so a listener set right after the load still hears it. */
    public void a(c_2 request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Nothing is ever loaded, so nothing shows. */
    public void a() {
    }
}

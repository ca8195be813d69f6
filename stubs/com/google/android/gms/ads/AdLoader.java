package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader for unified native ads. With no network it serves a
 * plain text ad at once (posted to the main thread); a click on it is told to the AdListener.
 */
public class AdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Never reports a failure here; the SDK may call the AdListener's onAdFailedToLoad instead of
     * serving an ad.
     */
    public void loadAd(AdRequest request) {
        if (builder.unifiedListener == null) {
            return;
        }
        final UnifiedNativeAd ad = new UnifiedNativeAd("Test ad", "A plain ad with no network", "Open",
                new Runnable() {
                    @Override
                    public void run() {
                        if (builder.adListener != null) {
                            builder.adListener.onAdClicked();
                        }
                    }
                });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                builder.unifiedListener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;
        private NativeAdOptions options;

        /**
         * Context and ad unit id are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are kept but never applied to the served ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

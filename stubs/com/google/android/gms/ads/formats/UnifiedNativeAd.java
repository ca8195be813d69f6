package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' unified native ad (see NativeAd).
 */
public class UnifiedNativeAd extends NativeAd {

    public UnifiedNativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, Runnable onClick) {
        super(headline, body, callToAction, onClick);
    }

    /** Hears a loaded unified native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

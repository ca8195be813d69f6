package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' content ad (see NativeAd).
 */
public class NativeContentAd extends NativeAd {

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Runnable onClick) {
        super(headline, body, callToAction, onClick);
    }
}

package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' app install ad (see NativeAd).
 */
public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Runnable onClick) {
        super(headline, body, callToAction, onClick);
    }
}

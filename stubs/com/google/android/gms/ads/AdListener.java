package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: an AdLoader tells it of a click on a loaded native
 * ad, an InterstitialAd of a load that failed. All do nothing until overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}

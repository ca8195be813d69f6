package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener as an AdLoader uses it: onAdClicked is heard when a
 * loaded native ad is clicked.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }
}

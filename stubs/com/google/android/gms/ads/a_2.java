package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener under the short name the code calls, as the
 * interstitial h uses it: a() loaded, a(int) failed with an error code, b() opened, c() closed,
 * d() left the app. All do nothing until overridden.
 */
public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest under the short name the code calls (c_2.a is its
 * Builder: b(String) adds a test device, a() builds).
 */
public class c_2 {

    public static class a {

        public a b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}

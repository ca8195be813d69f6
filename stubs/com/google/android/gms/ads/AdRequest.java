package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest; its Builder is called with the real build() and the
 * short b(String) (add a test device).
 */
public class AdRequest {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

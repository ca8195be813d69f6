package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad: plain text assets and a click that is told to the
 * loader's AdListener.
 */
public abstract class NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final Runnable onClick;

    protected NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, Runnable onClick) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.onClick = onClick;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    void click() {
        onClick.run();
    }
}

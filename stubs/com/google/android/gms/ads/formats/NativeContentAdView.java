package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Google Mobile Ads' view of a content ad (see NativeAdView); a layout's root.
 */
public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds the ad unit id strings, with every native alias pointing at one unit. It loads unified
 * native ads through the Google Mobile Ads AdLoader and binds ad text into native ad views.
 * loadNativeAd hands the loaded ad to AdLoadListener as a plain Object, so the receiver casts it
 * before passing it to populateUnifiedNativeAdView. All three populate methods share one routine
 * that finds the three asset views by id, fills the ones that are TextViews, and then attaches the
 * ad to the view.
 */
package yk.videochat.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import yk.videochat.R;

/**
 * The app's ad units, native ad loading and the filling of native ad views. An ad layout marks
 * its asset views with the ids ad_headline, ad_body and ad_call_to_action.
 */
public class AdUtils {
    /** Test ad units. */
    public static final String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String NATIVE_AD_ID = "ca-app-pub-3940256099942544/2247696110";
    /**
     * These aliases all point to one native unit, so changing NATIVE_AD_ID changes all of them.
     */
    public static final String AD_UNIT_ID = NATIVE_AD_ID;
    public static final String FEED_AD_UNIT = NATIVE_AD_ID;
    public static final String LIST_AD_ID = NATIVE_AD_ID;
    public static final String FOLLOWER_AD = NATIVE_AD_ID;

    /** Hears a loaded native ad and clicks on it. */
    public interface AdLoadListener {
        /**
         * Called with a UnifiedNativeAd for each ad loaded; because the parameter type is Object,
         * the receiver must cast it.
         */
        void onAdLoad(Object ad);

        void onAdClick();
    }

    /**
     * Loads one native ad of the unit for the listener; startMuted: whether its video starts
     * muted (the feeds play muted).
     */
    public static void loadNativeAd(Context context, final AdLoadListener listener, String adUnitId, boolean startMuted) {
        // Only the unified native format is requested, and no load-failure callback is overridden,
        // so a failed load calls neither listener method.
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        listener.onAdLoad(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClick();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(startMuted).build())
                        .build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        populate(ad, adView);
    }

    public static void populateContentAdView(NativeContentAd ad, NativeContentAdView adView) {
        populate(ad, adView);
    }

    public static void populateUnifiedNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        populate(ad, adView);
    }

    /**
     * setNativeAd comes last, so the ad is attached to a view whose asset views are already
     * registered.
     */
    private static void populate(NativeAd ad, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // An asset's text may be null; setText then puts null into the TextView, which shows as
        // empty.
        setText(adView.getHeadlineView(), ad.getHeadline());
        setText(adView.getBodyView(), ad.getBody());
        setText(adView.getCallToActionView(), ad.getCallToAction());
        adView.setNativeAd(ad);
    }

    /** A layout may leave an asset out. */
    private static void setText(View view, CharSequence text) {
        // instanceof is false for null, so a missing view is skipped in the same way as a view
        // that is not a TextView.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}

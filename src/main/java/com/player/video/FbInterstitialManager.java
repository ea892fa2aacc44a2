/*
 * Manages one Facebook Audience Network interstitial with the same every-fifth-call gating as the
 * AdMob manager, reading and incrementing the interstitial count kept by AdConfig. init must be
 * called before showAd; it reads the placement id stored under AdConfig.fbInterstitialKey,
 * attaches the listener through the load config and starts the first load. After a dismissal the
 * ad is always reloaded. After an error it is reloaded only once, until a displayed ad resets
 * loadFailed. showAd returns control through the FbDismissListener, either at once or when the ad
 * is dismissed.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialManager {
    private static FbInterstitialManager instance;
    AdConfig adPrefs;
    String tag = "FbInterAds";
    private InterstitialAd interstitialAd;
    private FbDismissListener dismissListener;
    /**
     * Limits retries after errors: the first error sets it and reloads once, and a second error in
     * a row only logs. showAd clears it whenever an ad is shown.
     */
    private boolean loadFailed = false;

    public static FbInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FbInterstitialManager();
        }
        return instance;
    }

    public void init(Context context) {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adPrefs = new AdConfig(context);
        interstitialAd = new InterstitialAd(context, adPrefs.getStringPref(AdConfig.fbInterstitialKey));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
                // Requests a new ad so the next qualifying showAd can display one.
                reloadAd();
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String retryNote;
                // For example, load error, reload, then error again: the first pass retries and
                // the second logs "true no more load" and stops.
                if (!loadFailed) {
                    loadFailed = true;
                    reloadAd();
                    retryNote = "false one time load";
                } else {
                    retryNote = "true no more load";
                }
                Log.e("interstitialAd", retryNote);

                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void showAd(FbDismissListener listener) {
        // Counts that are multiples of 5 try to show; other counts skip. Unlike the AdMob manager,
        // the skip path starts no load; loading is driven only by init and the listener.
        if (adPrefs.getInterstitialCount() % 5 == 0) {
            Log.e("ADSCOUNT", String.valueOf(adPrefs.getInterstitialCount()));
            // No ready ad at a qualifying count: the caller proceeds and the count is left
            // unchanged, so the next call qualifies again.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                listener.onDismissed();
                return;
            }
            // An ad that the SDK reports as invalidated is passed over in the same way, without
            // incrementing the count.
            if (interstitialAd.isAdInvalidated()) {
                listener.onDismissed();
                return;
            }
            loadFailed = false;
            this.dismissListener = listener;
            interstitialAd.show();
            adPrefs.incrementInterstitialCount();
        } else {
            listener.onDismissed();
            adPrefs.incrementInterstitialCount();
            Log.e("ADSCOUNT", "===Save" + adPrefs.getInterstitialCount());
        }
    }


    /**
     * Dereferences interstitialAd directly, so init must have run first.
     */
    public void reloadAd() {
        interstitialAd.loadAd();
    }

    public interface FbDismissListener {
        void onDismissed();
    }
}

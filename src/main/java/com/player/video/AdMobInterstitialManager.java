/*
 * Wraps one AdMob interstitial and shows it only on every fifth call, counted by AdConfig. init
 * must run before showAd, because showAd reads adPrefs without a null check. init reads the unit
 * id stored under AdConfig.interstitialKey, attaches the listener and starts the first load. The
 * listener reloads after each failure and each close, so a new ad is requested once the old one is
 * gone. showAd always returns control through the caller's listener, either right away or from
 * onAdClosed.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialManager {
    /**
     * Shared instance handed out by getInstance, created on its first call.
     */
    private static AdMobInterstitialManager instance;
    private final String adUnitAppId = "ca-app-pub-0000000000000000~0000000000";
    private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    AdConfig adPrefs;
    private InterstitialAd interstitial;
    /**
     * Set only when an ad is actually displayed; onAdClosed calls it, and it stays in place until
     * the next displayed ad replaces it.
     */
    private AdMobDismissListener closeListener;
    private boolean showPending = false;

    public AdMobInterstitialManager() {
    }

    public static AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
        }
        return instance;
    }

    public void init(Context context) {
        adPrefs = new AdConfig(context);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adPrefs.getStringPref(AdConfig.interstitialKey));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("interstitialAd", "is onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("interstitialAd", "is onAdFailedToLoad");
                // Retries as soon as a load fails; loadAd returns early if a load is already
                // running or an ad is ready.
                loadAd();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("interstitialAd", "is onAdClosed");
                if (closeListener != null) {
                    closeListener.onDismissed();
                }
                // Preloads the next ad so that a later qualifying showAd finds one ready.
                loadAd();
            }
        });

        loadAd();
    }

    public void showAd(AdMobDismissListener listener) {
        // Counts 0, 5, 10 and so on try to display an ad, while counts 1 to 4 skip straight to the
        // listener. If no ad is loaded at a qualifying count, the count is not incremented, so the
        // next call qualifies again.
        if (adPrefs.getInterstitialCount() % 5 == 0) {
            Log.e("ADSCOUNT", String.valueOf(adPrefs.getInterstitialCount()));
            if (!isLoaded()) {
                loadAd();
                // The caller is never held up by a missing ad: it continues at once while a load
                // starts in the background.
                listener.onDismissed();
                return;
            }
            showPending = false;
            this.closeListener = listener;
            interstitial.show();
            // The count is incremented only after show was called, so a displayed ad moves the
            // gate on to the next multiple of 5.
            adPrefs.incrementInterstitialCount();
        } else {
            loadAd();
            listener.onDismissed();
            adPrefs.incrementInterstitialCount();
            Log.e("ADSCOUNT", "===Save" + adPrefs.getInterstitialCount());
        }
    }

    public boolean isLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    /**
     * Starts a request only when none is running and none is ready, so the many callers of loadAd
     * never stack requests.
     */
    public void loadAd() {
        if (interstitial == null || interstitial.isLoading() || interstitial.isLoaded()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
        Log.e("interstitialAd", "is loding");

    }

    public interface AdMobDismissListener {
        void onDismissed();
    }
}

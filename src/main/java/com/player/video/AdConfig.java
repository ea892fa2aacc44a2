/*
 * Stores the ad unit ids and the network choice fetched at launch in one private preferences file,
 * and keeps a running interstitial counter in a second file. The static key names match the JSON
 * field names read in Splash for every saved value except the counter. The editors opened in the
 * constructor are reused by each setter, and every write ends with an asynchronous apply. Readers
 * fall back to 0 for the status and the count, and to null for the string ids, so callers get real
 * values only after a save.
 */
package com.player.video;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {

    /**
     * ---Google Ad Keys----
     */
    public static String appIdKey = "g_app_id";
    public static String bannerKey = "banner";
    public static String interstitialKey = "interstrial";
    public static String nativeKey = "gl_native_key";
    /**
     * ---Facebook Ad Keys----
     */
    public static String fbBannerKey = "fb_banner";
    public static String fbInterstitialKey = "fb_interstrial";
    /**
     * ---Other Keys----
     */
    public static String nativeAdKey = "native";
    public static String moreAppIdKey = "more_app_id";
    public static String adsStatusKey = "ads_status";
    /**
     * Read and written only through the separate counter file, never through the main ad file.
     */
    public static String interstitialCountKey = "interstitalAdCount";
    /**
     * ---Shared Preference----
     */
    String prefsName = "demo";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * ---Interstitial Ads Counter Preference----
     */
    SharedPreferences countPrefs;
    SharedPreferences.Editor countEditor;
    String countPrefsName = "Count";


    /**
     * Each instance holds one editor per file. Instances created elsewhere with the same context
     * see the same data because the files are opened by the same names.
     */
    public AdConfig(Context ctx) {
        prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        countPrefs = ctx.getSharedPreferences(countPrefsName, Context.MODE_PRIVATE);
        countEditor = countPrefs.edit();
    }

    /**
     * 0 sends the adapters to AdMob and any other value to Audience Network; 0 is also what comes
     * back before anything was saved.
     */
    public int getAdsStatus() {
        return prefs.getInt(adsStatusKey, 0);
    }

    public String getStringPref(String key) {
        return prefs.getString(key, null);
    }

    public void setAdsStatus(int status) {
        prefsEditor.putInt(adsStatusKey, status);
        prefsEditor.apply();
    }

    /**
     * All eight ids go into one batch, so they become visible together on apply. A null argument
     * removes that key, and getStringPref then returns null for it.
     */
    public void saveAds(String g_app_id, String banner, String interstrial, String gl_native_key, String fb_banner
            , String fb_interstrial, String native_ad, String more_app_id) {

        prefsEditor.putString(appIdKey, g_app_id); //google app id
        prefsEditor.putString(bannerKey, banner); //google banner
        prefsEditor.putString(interstitialKey, interstrial); // google Interstrial
        prefsEditor.putString(nativeKey, gl_native_key); // google native
        prefsEditor.putString(fbBannerKey, fb_banner); //fb  banner
        prefsEditor.putString(fbInterstitialKey, fb_interstrial); //fb Interstrial
        prefsEditor.putString(nativeAdKey, native_ad); // native
        prefsEditor.putString(moreAppIdKey, more_app_id); //more app
        prefsEditor.apply();
    }

    /**
     * Read, increment, write: starting from an empty file, three calls leave 3 stored.
     */
    public void incrementInterstitialCount(){
        int count = countPrefs.getInt(interstitialCountKey,0);
        count++;
        countEditor.putInt(interstitialCountKey, count);
        countEditor.apply();
    }

    public int getInterstitialCount(){
        return countPrefs.getInt(interstitialCountKey,0);
    }
}

// Stand-in for Google Mobile Ads (not served here): records the app id; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}

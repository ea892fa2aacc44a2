// Stand-in for Google Mobile Ads (not served here): the one banner size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No 320x50 dimensions here, unlike the library.
     */
    public static final AdSize BANNER = new AdSize();
}

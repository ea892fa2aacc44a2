/*
 * Shows a native ad's headline as the frame's only child, and each setNativeAd call replaces what
 * the frame held.
 */
package com.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Slot for an AdMob native ad; it shows the loaded ad's headline.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        // Clearing first keeps repeated binds from stacking headlines.
        removeAllViews();
        addView(headline);
    }
}

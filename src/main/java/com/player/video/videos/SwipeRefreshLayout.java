package com.player.video.videos;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AndroidX SwipeRefreshLayout whose refresh indicator can be set to stop at a given distance.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how far, in dp, the indicator is pulled down and rests while refreshing.
     */
    public void setPullPosition(int dp) {
        // The dp value becomes px by screen density: 64 dp at density 3.0 gives 192 px. Passing
        // false turns indicator scaling off.
        setProgressViewEndTarget(false, (int) (dp * getResources().getDisplayMetrics().density));
    }
}

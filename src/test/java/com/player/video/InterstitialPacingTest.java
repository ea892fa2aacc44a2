/*
 * Calls showAd on the AdMob and Facebook interstitial managers under Robolectric, where no ad has
 * loaded. It checks that every call runs its navigation callback and how the interstitial count
 * stored through AdConfig moves.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialPacingTest {
    /**
     * An instance field so the lambdas can change it; JUnit makes a fresh instance per test, so
     * each test starts at 0.
     */
    private int navigations;

    @Test
    public void adMobNavigatesAlwaysAndCountsAllButTheAdTurn() {
        AdMobInterstitialManager manager = AdMobInterstitialManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        AdConfig config = new AdConfig(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            manager.showAd(() -> navigations++);
        }
        // Count 0 is an ad turn; with no ad loaded it navigates and keeps the count for the next try.
        assertEquals(3, navigations);
        assertEquals(0, config.getInterstitialCount());
        config.incrementInterstitialCount();
        for (int i = 0; i < 5; i++) {
            manager.showAd(() -> navigations++);
        }
        // The total carries over from the first loop: 3 + 5 = 8.
        assertEquals(8, navigations);
        // Five calls starting from 1 end at 5, so one of the five calls did not add to the count.
        assertEquals(5, config.getInterstitialCount());
    }

    @Test
    public void facebookNavigatesAlwaysAndCountsAllButTheAdTurn() {
        FbInterstitialManager manager = FbInterstitialManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        AdConfig config = new AdConfig(RuntimeEnvironment.getApplication());
        config.incrementInterstitialCount();
        for (int i = 0; i < 6; i++) {
            manager.showAd(() -> navigations++);
        }
        assertEquals(6, navigations);
        // All six calls navigate, yet starting from 1 the count ends at 5, not 7.
        assertEquals(5, config.getInterstitialCount());
    }
}

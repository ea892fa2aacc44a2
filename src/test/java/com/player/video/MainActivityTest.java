package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.xhdvideoplayer.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        AdConfig config = new AdConfig(RuntimeEnvironment.getApplication());
        config.setAdsStatus(0);
        config.saveAds("app", "banner", "inter", "native", "fb_banner", "fb_inter", "fb_native", "7");
        AdMobInterstitialManager.getInstance().init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void fillsMoreAppsFromServer() throws Exception {
        final RecyclerView apps = main.findViewById(R.id.recycle_ad);
        assertTrue(TestSupport.idleUntil(() -> apps.getAdapter() != null));
        assertEquals(3, apps.getAdapter().getItemCount());
        assertEquals("Photo Editor", ((TextView) TestSupport.laidOut(apps).getChildAt(0)
.findViewById(R.id.name)).getText().toString());

        // its auto-scroll stops when the screen goes
        controller.pause().stop().destroy();
        int rows = apps.getAdapter().getItemCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(rows, apps.getAdapter().getItemCount());
    }

    @Test
    public void cardsOpenTheirScreens() {
        main.findViewById(R.id.card_videos).performClick();
        assertEquals(VideoListActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.card_web).performClick();
        assertEquals(Webseries.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.card_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void backTwiceWithinTheWindowExits() {
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }
}

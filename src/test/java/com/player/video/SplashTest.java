package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.videoplayer.xhdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void savesServedAdConfigAndOpensMain() throws Exception {
        TestSupport.startBackend();
        final Splash splash = Robolectric.setupActivity(Splash.class);
        assertTrue(TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AdConfig config = new AdConfig(splash);
        assertEquals(0, config.getAdsStatus());
        assertEquals("ca-app-pub-0000000000000000/2222222222", config.getStringPref(AdConfig.bannerKey));
        assertEquals("7", config.getStringPref(AdConfig.moreAppIdKey));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkShowsDialogAndFetchesNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.setupActivity(Splash.class);

        assertDialogTitle("Net Connection Required");
        TestSupport.idleUntil(() -> false);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsDialogForTheError() throws Exception {
        TestSupport.stopBackend();
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertDialogTitle("No Intenet Connection !");
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void assertDialogTitle(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
    }
}

package com.player.video.webSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.TestSupport;
import com.videoplayer.xhdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebseriesTest {

    @Test
    public void listsServedSeriesAndOpensALink() throws Exception {
        TestSupport.startBackend();
        final Webseries screen = Robolectric.setupActivity(Webseries.class);
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));
        assertEquals(4, list.getAdapter().getItemCount());
        TestSupport.laidOut(list);
        for (int i = 0; i < 4; i++) {
            assertEquals("Web Series " + (i + 1), ((TextView) list.getChildAt(i).findViewById(R.id.Name)).getText().toString());
        }

        list.getChildAt(1).findViewById(R.id.relative_main).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/series/2", opened.getDataString());
    }

    @Test
    public void givesUpOnADownServerWithOneRequestQueue() throws Exception {
        TestSupport.stopBackend();
        long before = TestSupport.requestThreads();
        ActivityController<Webseries> controller = Robolectric.buildActivity(Webseries.class).setup();
        assertTrue(TestSupport.idleUntil(() -> !controller.get().swipeRefresh.isRefreshing()));
        assertEquals(4, TestSupport.requestThreads() - before);
        controller.destroy();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.requestThreads() == before));
    }
}

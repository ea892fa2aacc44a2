package com.player.video.videos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.TestSupport;
import com.videoplayer.xhdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OnlineVideosTest {

    /** The online list from the backend stand-in, laid out in its own window. */
    private static VideoListActivity onlineList() throws Exception {
        TestSupport.startBackend();
        final VideoListActivity screen = Robolectric.setupActivity(VideoListActivity.class);
        assertTrue(TestSupport.idleUntil(() -> screen.recyclerView.getAdapter() != null));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a row, which must show on the screen, and gives what it started. */
    private static Intent tap(VideoListActivity screen, int position) {
        View row = screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(TestSupport.onScreen(row));
        row.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsPagesWithAdRowsAndOpensAVideo() throws Exception {
        final VideoListActivity screen = onlineList();
        RecyclerView.Adapter<?> adapter = screen.recyclerView.getAdapter();
        // 10 videos, an ad row before the 1st and the 7th
        assertEquals(12, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(7));
        assertFalse(adapter.getItemViewType(0) == adapter.getItemViewType(1));
        assertEquals("10", screen.offset);

        Intent opened = tap(screen, 1);
        assertEquals(VideoViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Sunrise Timelapse", opened.getStringExtra("name"));
        assertEquals("video_1.mp4", opened.getStringExtra("video"));
        assertEquals("drive-id-001", opened.getStringExtra("link"));

        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.refreshLayout)).onRefresh();
        assertTrue(TestSupport.idleUntil(() -> screen.offset.equals("15")));
        // 15 videos, each once, with ad rows before the 1st, 7th and 13th
        assertEquals(18, adapter.getItemCount());
    }

    @Test
    public void givesUpOnADownServerWithOneRequestQueue() throws Exception {
        TestSupport.stopBackend();
        long before = TestSupport.requestThreads();
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        assertTrue(TestSupport.idleUntil(() -> controller.get().progressLayout.getVisibility() == View.GONE));
        assertEquals(4, TestSupport.requestThreads() - before);
        controller.destroy();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.requestThreads() == before));
    }

    @Test
    public void refusesToLoadOnAVpn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(77), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        VideoListActivity screen = Robolectric.setupActivity(VideoListActivity.class);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.recyclerView.getAdapter());
    }

    private VideoViewActivity watch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("name", "Sunrise Timelapse").putExtra("video", "video_1.mp4").putExtra("link", "drive-id-001");
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    private static File downloaded() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "XHD Video Player");
        dir.mkdirs();
        File file = new File(dir, "video_1.mp4");
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void previewsTheVideoInTheWebView() {
        VideoViewActivity screen = watch();
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview));
        assertTrue(web.getLastLoadData().data.contains("/file/d/drive-id-001/preview"));
    }

    @Test
    public void downloadsTheTappedVideoOrSaysWhyNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoListActivity list = onlineList();
        File dir = new File(Environment.getExternalStorageDirectory(), "XHD Video Player");
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, tap(list, 1)).setup().get();
        screen.findViewById(R.id.btn_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Video download Sucessfully".equals(ShadowToast.getTextOfLatestToast())));
        try (InputStream served = getClass().getResourceAsStream("/backend/videos/video_1.mp4")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(dir, "video_1.mp4").toPath()));
        }
        screen.findViewById(R.id.btn_download).performClick();
        assertEquals("This Video file has already been downloaded", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // the server has no file for video_4
        screen = Robolectric.buildActivity(VideoViewActivity.class, tap(list, 4)).setup().get();
        screen.findViewById(R.id.btn_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Download error: Server returned HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(dir, "video_4.mp4").exists());
    }

    /** Drive sends the first bytes of a file, waits until they are saved, lets the user act, then the connection breaks. */
    private static void breaksOff(ServerSocket drive, File saved, Runnable meanwhile) throws Exception {
        try (Socket download = drive.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(download.getInputStream()));
            while (!request.readLine().isEmpty()) {
            }
            download.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 12000\r\n\r\n".getBytes());
            download.getOutputStream().write(new byte[4096]);
            assertTrue(TestSupport.idleUntil(() -> saved.length() > 0));
            meanwhile.run();
            download.setSoLinger(true, 0);
        }
    }

    @Test
    public void aCancelledOrBrokenDownloadKeepsNoFileAndNoWakeLock() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.stopBackend();
        URI drive = URI.create(System.getProperty("backend.url", "http://127.0.0.1:8080"));
        File saved = new File(Environment.getExternalStorageDirectory(), "XHD Video Player/video_1.mp4");
        VideoViewActivity screen = watch();
        try (ServerSocket server = new ServerSocket(drive.getPort(), 5, InetAddress.getByName(drive.getHost()))) {
            server.setSoTimeout(10000);
            screen.findViewById(R.id.btn_download).performClick();
            breaksOff(server, saved, () -> screen.progressDialog.findViewById(R.id.btn_yes).performClick());
            assertTrue(TestSupport.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld()));
            assertFalse(saved.exists());

            screen.findViewById(R.id.btn_download).performClick();
            breaksOff(server, saved, () -> { });
            assertTrue(TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error: ")));
            assertFalse(saved.exists());
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void sharesTheDownloadedFileThroughTheFileProvider() throws Exception {
        downloaded();
        VideoViewActivity screen = watch();
        screen.findViewById(R.id.img_share).performClick();
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.videoplayer.xhdvideoplayer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/XHD%20Video%20Player/video_1.mp4") || stream.getPath().endsWith("/XHD Video Player/video_1.mp4"));
    }
}

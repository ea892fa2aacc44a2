package tcking.github.com.giraffeplayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;

import com.giraffe.player.core.R;
import com.player.video.Activity_galleryview;
import com.player.video.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import tcking.github.com.giraffeplayer2.track.TrackFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private String path;
    private ActivityController<Activity_galleryview> controller;
    private Activity_galleryview screen;

    /** The device's part: the file plays, and has a video track and two audio tracks. */
    @Before
    public void setUp() throws Exception {
        path = storage.newFile("holiday.mp4").getPath();
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[0]);
        for (String language : new String[]{"eng", "hin"}) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            audio.setString(MediaFormat.KEY_LANGUAGE, language);
            ShadowMediaExtractor.addTrack(source, audio, new byte[0]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_galleryview.class)
                .putExtra("video", path).putExtra("Po", 0);
        controller = Robolectric.buildActivity(Activity_galleryview.class, intent).setup();
        screen = controller.get();
    }

    @Test
    public void playsTheFileWithItsNameAsTitle() throws Exception {
        VideoView view = screen.findViewById(com.videoplayer.xhdvideoplayer.R.id.video_view);
        assertEquals("holiday.mp4", view.titleView.getText().toString());
        assertEquals(View.VISIBLE, view.titleBar.getVisibility());
        Field field = VideoPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) field.get(view.getPlayer());
        assertTrue(mediaPlayer.isPlaying());
        assertTrue(PlayerManager.getInstance().getPlayer(path) == view.getPlayer());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertNull(PlayerManager.getInstance().getPlayer(path));
    }

    private TrackFragment openTracks(VideoView view) {
        view.titleBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TrackFragment) screen.getSupportFragmentManager().findFragmentByTag("tracks");
    }

    private static ExpandableListView trackList(TrackFragment dialog) {
        return TestSupport.laidOut((ExpandableListView) dialog.getDialog().findViewById(R.id.giraffePlayerTrackPannelList));
    }

    private static CheckedTextView track(ExpandableListView list, int flatPosition) {
        return list.getChildAt(flatPosition).findViewById(R.id.giraffe_player_tp_child_btn);
    }

    @Test
    public void trackDialogListsTracksByTypeAndMovesTheCheck() {
        TrackFragment dialog = openTracks((VideoView) screen.findViewById(com.videoplayer.xhdvideoplayer.R.id.video_view));
        ExpandableListView list = trackList(dialog);
        // Rows: Video, its track, Audio, its two tracks.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(5, list.getChildCount());
        assertEquals("audio/mp4a-latm, hin", track(list, 4).getText().toString());
        assertFalse(track(list, 4).isChecked());

        track(list, 4).performClick();
        list = trackList(dialog);
        assertTrue(track(list, 4).isChecked());
        assertFalse(track(list, 3).isChecked());

        dialog.getDialog().findViewById(R.id.giraffePlayerCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("tracks") == null);
    }

    @Test
    public void unknownFingerprintLeavesTheDialogEmpty() {
        TrackFragment dialog = new TrackFragment();
        Bundle args = new Bundle();
        args.putString("fingerprint", new File(path).getParent() + "/other.mp4");
        dialog.setArguments(args);
        dialog.show(screen.getSupportFragmentManager(), "other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, trackList(dialog).getExpandableListAdapter().getGroupCount());
    }
}

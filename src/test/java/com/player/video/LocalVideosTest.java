/*
 * Tests the local-video screens under Robolectric against MediaProvider, an in-test
 * ContentProvider that serves as MediaStore and lists whatever files a test adds to its static
 * list. One test checks that ShowFolder lists each folder once with its video count and opens
 * All_video_show with that folder's files. The other two open All_video_show with a file list
 * directly, check where ad rows fall in its grid under each ad setting, and check which file and
 * position a tap on a video sends to the gallery.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xhdvideoplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {
    /**
     * Each test gets fresh real files, removed afterwards, so the screens see paths that exist.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The device's MediaStore: the video files it has indexed. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test and the provider instance Robolectric creates share one list; setUp
         * clears it because static state outlives each test.
         */
        static final List<File> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort are ignored, so every query returns all listed videos
            // in list order, with columns in the caller's projection order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 0; id < videos.size(); id++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    File video = videos.get(id);
                    // _ID is the list index, BUCKET_DISPLAY_NAME is the parent folder's name and
                    // every other column gets the full path; Movies/a.mp4 as first entry gives 0,
                    // "Movies" and its path.
                    row[c] = projection[c].equals(MediaStore.Video.Media._ID) ? id
                            : projection[c].equals(MediaStore.Video.Media.BUCKET_DISPLAY_NAME) ? video.getParentFile().getName()
                            : video.getPath();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only query is used by these tests; the other operations do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Both managers are singletons, so each test initialises them with its own fresh
        // application.
        AdMobInterstitialManager.getInstance().init(RuntimeEnvironment.getApplication());
        FbInterstitialManager.getInstance().init(RuntimeEnvironment.getApplication());
        MediaProvider.videos.clear();
        // "media" is the authority MediaStore URIs use, so the app's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Makes a folder of that name under the temporary root and creates each named empty file in
     * it; only files later added to MediaProvider.videos count as indexed.
     */
    private ArrayList<File> files(String folder, String... names) throws Exception {
        ArrayList<File> files = new ArrayList<>();
        File dir = storage.newFolder(folder);
        for (String name : names) {
            File file = new File(dir, name);
            // createNewFile returns false for an existing file, so a name repeated within one call
            // fails here.
            assertTrue(file.createNewFile());
            files.add(file);
        }
        return files;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void foldersListedOnceWithVideoCountsAndOpen() throws Exception {
        List<File> movies = files("Movies", "a.mp4", "b.mp4", "c.gif", "notes.txt");
        List<File> camera = files("Camera", "d.mp4");
        // Only a.mp4, b.mp4 and d.mp4 are indexed; c.gif and notes.txt exist on disk only.
        MediaProvider.videos.addAll(Arrays.asList(movies.get(0), movies.get(1), camera.get(0)));

        ShowFolder screen = Robolectric.setupActivity(ShowFolder.class);
        // Runs the work the activity posted to the main looper during setup before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        View moviesRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(TestSupport.onScreen(row));
            String name = ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
            String count = ((TextView) row.findViewById(R.id.txt_number)).getText().toString();
            // Movies expects 3 though only two of its files are indexed, so the count draws on
            // more than the indexed files; Camera expects 1, and the text reads "videos" even for
            // one.
            assertEquals(name.equals("Movies") ? "3 videos" : "1 videos", count);
            if (name.equals("Movies")) {
                moviesRow = row;
            }
        }

        moviesRow.findViewById(R.id.video_folder).performClick();
        // getNextStartedActivity returns and removes the latest intent the screen started, or null
        // if there was none.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(All_video_show.class.getName(), opened.getComponent().getClassName());
        assertEquals("Movies", opened.getStringExtra("folder"));
        assertEquals(3, ((List<?>) opened.getSerializableExtra("fileList")).size());
    }

    /**
     * Opens the grid with the list under "fileList" and the folder "Clips", the extras ShowFolder
     * sends; setup() runs create, start and resume.
     */
    private All_video_show showFolder(ArrayList<File> videos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), All_video_show.class)
                .putExtra("fileList", videos).putExtra("folder", "Clips");
        return Robolectric.buildActivity(All_video_show.class, intent).setup().get();
    }

    @Test
    public void adMobGridPutsAnAdBeforeEverySixthVideo() throws Exception {
        ArrayList<File> videos = files("Clips", "1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4", "7.mp4");
        All_video_show screen = showFolder(videos);
        RecyclerView grid = TestSupport.laidOut(screen.findViewById(R.id.recycler_view));
        RecyclerView.Adapter<?> adapter = grid.getAdapter();

        // Seven videos give nine rows: ads at 0 and 7, videos at 1 to 6 and at 8.
        assertEquals(9, adapter.getItemCount());
        for (int position = 0; position < 9; position++) {
            assertEquals(position == 0 || position == 7, adapter.getItemViewType(position) == 1);
        }
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_select).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_galleryview.class.getName(), opened.getComponent().getClassName());
        assertEquals(videos.get(0).getPath(), opened.getStringExtra("video"));
        // The first file opens with "Po" 1, its adapter position, not its file index 0.
        assertEquals(1, opened.getIntExtra("Po", -1));
    }

    @Test
    public void facebookGridPutsAnAdAfterEveryInterval() throws Exception {
        // The test sets ads status 1 to get the Facebook layout.
        new AdConfig(RuntimeEnvironment.getApplication()).setAdsStatus(1);
        ArrayList<File> videos = files("Clips", "1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4", "7.mp4", "8.gif");
        All_video_show screen = showFolder(videos);
        RecyclerView grid = TestSupport.laidOut(screen.findViewById(R.id.recycler_view));
        RecyclerView.Adapter<?> adapter = grid.getAdapter();

        // Eight files, including 8.gif, plus one ad make nine rows: videos at 0 to 5 and 7 to 8,
        // with the ad at 6 as view type 900.
        assertEquals(9, adapter.getItemCount());
        for (int position = 0; position < 9; position++) {
            assertEquals(position == 6, adapter.getItemViewType(position) == 900);
        }
        // Position 7 less the one ad row before it gives file index 6.
        grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.rl_select).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(videos.get(6).getPath(), opened.getStringExtra("video"));
        // Here "Po" is the file index, 6, unlike the AdMob grid, which sent the adapter position.
        assertEquals(6, opened.getIntExtra("Po", -1));
    }
}

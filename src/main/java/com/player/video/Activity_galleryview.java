/*
 * Plays one video full screen in the GiraffePlayer2 VideoView. The path comes from the launching
 * intent's "video" extra, its last path segment becomes the player title, and playback starts as
 * soon as the view is set up.
 */
package com.player.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

public class Activity_galleryview extends androidx.fragment.app.FragmentActivity {

    VideoView videoView;
    ArrayList<File> videoFiles;
    String videoUrl;
    int playPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so these window calls have to
        // stay ahead of the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);

        videoFiles = new ArrayList<>();

        videoUrl = getIntent().getStringExtra("video");

        playPosition = getIntent().getIntExtra("Po",0);

        videoFiles= (ArrayList<File>) getIntent().getSerializableExtra("fileList");

        Log.e("URL", "---" + videoUrl);
        // Keeps everything after the last slash, so "/sdcard/Movies/clip.mp4" gives "clip.mp4". A
        // path with no slash gives lastIndexOf -1, so the whole string is kept.
        String filename = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        Log.e("filename", filename);

        videoView = findViewById(R.id.video_view);
        videoView.getVideoInfo()
                .setBgColor(Color.BLACK)
                .setTitle(filename)
                .setShowTopBar(true)
                .setKeepScreenOn(true);

        videoView.setVideoPath(videoUrl).getPlayer().start();
    }
}

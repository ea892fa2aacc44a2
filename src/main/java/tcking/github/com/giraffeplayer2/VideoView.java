/*
 * Builds its children in code: a full-size SurfaceView for the picture, with a translucent bar
 * holding the title and a Tracks button over its top edge. setVideoPath makes the VideoPlayer for
 * a path, registers it in PlayerManager under that path and binds it to the surface while the
 * surface exists. The track dialog gets the same path as its "fingerprint" argument. Detaching
 * from the window releases and unregisters the player. VideoInfo writes directly into the
 * package-visible title bar and title view.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import tcking.github.com.giraffeplayer2.track.TrackFragment;

/**
 * Shows a video: its picture, a title bar, and a button that opens the track dialog. Its host must
 * be a FragmentActivity.
 */
public class VideoView extends FrameLayout {
    final LinearLayout titleBar;
    final TextView titleView;
    /**
     * Built in a field initializer, before the constructor sets titleBar and titleView; VideoInfo
     * only keeps the reference here, and its setters reach those views later.
     */
    private final VideoInfo videoInfo = new VideoInfo(this);
    private final SurfaceView surfaceView;
    private String path;
    private VideoPlayer player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        titleBar = new LinearLayout(context);
        // ARGB with alpha 0x99 (153 of 255) over black, so the picture shows through the bar.
        titleBar.setBackgroundColor(0x99000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the title all the space the button leaves.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button tracksButton = new Button(context);
        tracksButton.setText("Tracks");
        tracksButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTracks();
            }
        });
        titleBar.addView(tracksButton);
        // Added after the surface, so the bar draws above the picture.
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Sets the file to play, and makes and registers its player under that path.
     */
    public VideoView setVideoPath(String path) {
        this.path = path;
        player = new VideoPlayer(path);
        PlayerManager.getInstance().register(path, player);
        // Call this before the surface is created, because a callback added later gets no
        // surfaceCreated for a surface that already exists.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the display stops the player from drawing into a destroyed surface.
                player.setDisplay(null);
            }
        });
        return this;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * Leaving the window ends the playback: the player is released and no longer registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // player is null if no path was ever set, and then there is nothing to release.
        if (player != null) {
            player.release();
            PlayerManager.getInstance().unregister(path);
        }
    }

    private void showTracks() {
        TrackFragment fragment = new TrackFragment();
        Bundle args = new Bundle();
        // The path goes under "fingerprint", the key this view registered its player by in
        // PlayerManager.
        args.putString("fingerprint", path);
        fragment.setArguments(args);
        // The cast throws ClassCastException unless the view's context is a FragmentActivity.
        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "tracks");
    }
}

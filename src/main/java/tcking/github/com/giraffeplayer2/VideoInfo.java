package tcking.github.com.giraffeplayer2;

import android.view.View;

/**
 * Display settings of a VideoView, applied to it as they are set.
 */
public class VideoInfo {
    /**
     * Nothing is stored: each setter acts on the view at once, so there is nothing to read back.
     */
    private final VideoView view;

    VideoInfo(VideoView view) {
        this.view = view;
    }

    /**
     * Background colour around the picture.
     */
    public VideoInfo setBgColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Title shown in the title bar.
     */
    public VideoInfo setTitle(String title) {
        // This reads VideoView's package-private fields, so the class must stay in that package.
        view.titleView.setText(title);
        return this;
    }

    /**
     * Whether the title bar shows.
     */
    public VideoInfo setShowTopBar(boolean showTitleBar) {
        view.titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Whether the screen stays on while the view shows.
     */
    public VideoInfo setKeepScreenOn(boolean keepScreenOn) {
        view.setKeepScreenOn(keepScreenOn);
        return this;
    }
}

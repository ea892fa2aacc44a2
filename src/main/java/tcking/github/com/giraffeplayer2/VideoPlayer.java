/*
 * Wraps one android.media.MediaPlayer tied to a single path. VideoView creates it, hands it the
 * surface and releases it, while start() loads, prepares and plays the file on the calling thread.
 * Track listing opens the file separately with a MediaExtractor and wraps each track format in a
 * TrackInfo that reports its kind with ITrackInfo's type constants. Selecting and deselecting
 * tracks goes straight to the MediaPlayer by index.
 */
package tcking.github.com.giraffeplayer2;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Plays one file through android.media.MediaPlayer.
 */
public class VideoPlayer {
    private final String path;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public VideoPlayer(String path) {
        this.path = path;
    }

    void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    /**
     * Prepares the file and plays it.
     */
    public void start() {
        // A player can start once: setDataSource on a MediaPlayer that already has a source throws
        // IllegalStateException, and only IOException is caught here.
        try {
            mediaPlayer.setDataSource(path);
            // prepare() blocks until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("VideoPlayer", "Cannot play " + path, e);
        }
    }

    /**
     * After release the MediaPlayer cannot be used again; VideoView calls this when it leaves its
     * window.
     */
    void release() {
        mediaPlayer.release();
    }

    /**
     * The file's tracks in its own order, as MediaExtractor reads them.
     */
    public ITrackInfo[] getTrackInfo() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // Slot i of the array holds the extractor's track i.
            ITrackInfo[] tracks = new ITrackInfo[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                tracks[i] = new TrackInfo(extractor.getTrackFormat(i));
            }
            return tracks;
        } catch (IOException e) {
            Log.e("VideoPlayer", "Cannot read tracks of " + path, e);
            // On a read failure the caller gets an empty array, and the finally block still
            // releases the extractor.
            return new ITrackInfo[0];
        } finally {
            extractor.release();
        }
    }

    public int getSelectedTrack(int trackType) {
        // MediaPlayer gives a negative index when no track of that type is selected.
        return mediaPlayer.getSelectedTrack(trackType);
    }

    public void selectTrack(int index) {
        mediaPlayer.selectTrack(index);
    }

    public void deselectTrack(int index) {
        mediaPlayer.deselectTrack(index);
    }

    private static class TrackInfo implements ITrackInfo {
        private final MediaFormat format;

        TrackInfo(MediaFormat format) {
            this.format = format;
        }

        @Override
        public int getTrackType() {
            // Video and audio come first; "text/vtt" and "text/cea…" are tested before the general
            // "text/" prefix, which would otherwise catch them. So "text/vtt" is a subtitle, while
            // "text/plain" and SubRip's "application/x-subrip" are timed text.
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return MEDIA_TRACK_TYPE_VIDEO;
            } else if (mime.startsWith("audio/")) {
                return MEDIA_TRACK_TYPE_AUDIO;
            } else if (mime.equals(MediaFormat.MIMETYPE_TEXT_VTT) || mime.startsWith("text/cea")) {
                return MEDIA_TRACK_TYPE_SUBTITLE;
            } else if (mime.startsWith("text/") || mime.equals(MediaFormat.MIMETYPE_TEXT_SUBRIP)) {
                return MEDIA_TRACK_TYPE_TIMEDTEXT;
            }
            return MEDIA_TRACK_TYPE_UNKNOWN;
        }

        @Override
        public String getInfoInline() {
            // A MediaFormat may carry no language, so it is read only when present, giving for
            // example "audio/mp4a-latm, eng" or just the mime.
            String language = format.containsKey(MediaFormat.KEY_LANGUAGE) ? format.getString(MediaFormat.KEY_LANGUAGE) : null;
            String mime = format.getString(MediaFormat.KEY_MIME);
            return language == null ? mime : mime + ", " + language;
        }
    }
}

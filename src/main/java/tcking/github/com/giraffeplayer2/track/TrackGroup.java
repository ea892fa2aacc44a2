/*
 * Holds one track type's entries for the track dialog: the type, the list of its TrackItems and
 * the index of the selected track. getNameResId maps the type to a display label.
 */
package tcking.github.com.giraffeplayer2.track;

import com.giraffe.player.core.R;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TrackGroup {
    private int type;
    /**
     * An index into the player's whole track array, compared against TrackItem.getIndex; -1 means
     * no track is selected.
     */
    private int selectedIndex = -1;
    private List<TrackItem> tracks = new ArrayList<>();

    public TrackGroup(int type, int selectedIndex) {
        this.type = type;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the live list; TrackAdapter.loadTracks adds items to it directly.
     */
    public List<TrackItem> getTracks() {
        return tracks;
    }

    public int getNameResId(){
        if(type==ITrackInfo.MEDIA_TRACK_TYPE_VIDEO){
            return R.string.giraffe_track_name_video;
        }else if(type==ITrackInfo.MEDIA_TRACK_TYPE_AUDIO){
            return R.string.giraffe_track_name_audio;
        }else if(type==ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT){
            return R.string.giraffe_track_name_timedtext;
        }else if(type==ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE){
            return R.string.giraffe_track_name_subtitle;
        }else{
            // Any type not matched above gets the generic label.
            return R.string.giraffe_track_name_others;
        }
    }
}

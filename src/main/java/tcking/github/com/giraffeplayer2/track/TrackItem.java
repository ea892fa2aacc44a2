/*
 * Describes one selectable track: the path that finds its player, its type, its index in that
 * player's track array and the info used for its label.
 */
package tcking.github.com.giraffeplayer2.track;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TrackItem {
    private String path;
    private int trackType;
    private ITrackInfo info;
    private int index=-1;
    public TrackItem(String path, ITrackInfo info, int trackIndex, int trackType){
        this.path=path;
        this.info=info;
        this.index=trackIndex;
        this.trackType=trackType;
    }

    public int getIndex() {
        return index;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getPath() {
        return path;
    }


    public String getInfoText(){
        // A null info shows as "OFF"; otherwise the row shows the track's one-line description.
        return info==null?"OFF":info.getInfoInline();
    }
}

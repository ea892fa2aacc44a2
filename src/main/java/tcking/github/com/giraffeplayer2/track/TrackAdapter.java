/*
 * Backs an expandable list of a player's media tracks, with one group per track type (video,
 * audio, subtitle, timed text) and one child per track. loadTracks looks up the player registered
 * under a path in PlayerManager. It sorts that player's track info into TrackGroups in order of
 * first appearance and records each group's selected track. Tapping a child marks it selected,
 * redraws the list and tells the player to select or deselect that track.
 */
package tcking.github.com.giraffeplayer2.track;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.giraffe.player.core.R;
import com.giraffe.player.ui.ViewQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoPlayer;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TrackAdapter extends BaseExpandableListAdapter{
    /**
     * This map and the groups list hold the same TrackGroup objects: the map is keyed by track
     * type for lookups on tap, and the list keeps display order.
     */
    private Map<Integer, TrackGroup> groupsByType = new HashMap<>();
    private List<TrackGroup> groups = new ArrayList<>();
    private String currentPath;

    public TrackGroup getTrackGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    public TrackItem getTrackItem(int groupPosition, int childPosition) {
        return getTrackGroup(groupPosition).getTracks().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getTracks().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return getTrackGroup(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getTrackItem(groupPosition, childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the item's hashCode; hasStableIds is false, so the list does not
        // rely on them across data changes.
        return getTrackItem(groupPosition, childPosition).hashCode();
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TrackGroup trackGroup = getTrackGroup(groupPosition);
        // A recycled row is reused and only rebound below.
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.giraffe_player_track_pannel_group, parent, false);
        }
        ViewQuery binder = new ViewQuery(convertView);
        binder.id(R.id.giraffe_player_tp_group_name).text(trackGroup.getNameResId());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TrackGroup trackGroup = getTrackGroup(groupPosition);
        TrackItem trackItem = getTrackItem(groupPosition,childPosition);
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.giraffe_player_track_pannel_child, parent, false);
            // The listener is attached only when a new row is inflated. It reads the item from the
            // button's tag, which every bind overwrites, so a recycled row acts on the track it
            // currently shows.
            convertView.findViewById(R.id.giraffe_player_tp_child_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackItem item = (TrackItem)v.getTag();
                    TrackGroup group = groupsByType.get(item.getTrackType());
                    // Tapping the track that is already selected does nothing. Otherwise the group
                    // is updated and redrawn before the player is told, and the redraw happens
                    // even when no player is found under the item's path.
                    if(group.getSelectedIndex()!=item.getIndex()){
                        group.setSelectedIndex(item.getIndex());
                        notifyDataSetChanged();
                        VideoPlayer media = PlayerManager.getInstance().getPlayer( item.getPath());
                        if(media!=null){
                            // An index of 0 or more selects that track. A negative index deselects
                            // whatever track of this type the player currently has selected.
                            if(item.getIndex()>=0){
                                media.selectTrack(item.getIndex());
                            }else{
                                media.deselectTrack(media.getSelectedTrack(item.getTrackType()));
                            }
                        }
                    }
                }
            });
        }
        ViewQuery binder = new ViewQuery(convertView);
        // The checked state is computed at bind time against the group's selected index, so
        // notifyDataSetChanged is enough to move the check mark.
        View btn = binder.id(R.id.giraffe_player_tp_child_btn).text(trackItem.getInfoText()).checked(trackGroup.getSelectedIndex()==trackItem.getIndex()).view();
        btn.setTag(trackItem);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void loadTracks(String path){
        // An empty path or an unknown player returns before the clear, so the groups loaded
        // earlier stay shown.
        if (TextUtils.isEmpty(path)){
            return;
        }
        VideoPlayer player = PlayerManager.getInstance().getPlayer(path);
        if(player==null){
            return;
        }
        groupsByType.clear();
        groups.clear();
        currentPath=path;
        ITrackInfo[] trackInfos = player.getTrackInfo();
        // i is the track's index in the player's full track array, not within its group, and
        // selectTrack later receives it. For example, tracks [video, audio, audio, subtitle] give
        // groups video{0}, audio{1,2}, subtitle{3}; if the player reports audio track 2 as
        // selected, the second audio row is checked.
        for(int i=0;i<trackInfos.length;i++){
            ITrackInfo trackInfo = trackInfos[i];
            int trackType = trackInfo.getTrackType();
            // Tracks of any other type are skipped and get no group.
            if(trackType== ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                    ||trackType== ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                    ||trackType== ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
                    ||trackType== ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                    ){
                TrackGroup group = groupsByType.get(trackType);
                if(group==null){
                    // The player's selected index is read once, when a type is first seen.
                    int selectedIndex = player.getSelectedTrack(trackType);
                    group = new TrackGroup(trackType, selectedIndex);
                    groupsByType.put(trackType, group);
                    groups.add(group);
                }
                TrackItem trackItem = new TrackItem(path, trackInfo, i, trackType);
                group.getTracks().add(trackItem);
            }
        }
        notifyDataSetChanged();
    }
}

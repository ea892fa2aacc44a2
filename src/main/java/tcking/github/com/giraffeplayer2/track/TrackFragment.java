/*
 * Dialog that lists a player's tracks in an expandable list, with every group open and a cancel
 * button that dismisses it. It passes the "fingerprint" argument to TrackAdapter.loadTracks as the
 * path of the player to query, so it must be created with that argument.
 */
package tcking.github.com.giraffeplayer2.track;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import com.giraffe.player.core.R;
import com.giraffe.player.ui.ViewQuery;

public class TrackFragment extends DialogFragment {
    private ViewQuery binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar so only the inflated track panel is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.giraffe_player_track_pannel, container, false);
        binder = new ViewQuery(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ExpandableListView expandableListView = (ExpandableListView) binder.id(R.id.giraffePlayerTrackPannelList).view();
        binder.id(R.id.giraffePlayerCancel).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //set adapter
        TrackAdapter adapter = new TrackAdapter();
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the user cannot collapse the groups.
                return true;
            }
        });
        expandableListView.setAdapter(adapter);
        // Loading runs synchronously here, so the loop below sees the final group count. With an
        // empty or unknown path there are no groups and nothing expands.
        adapter.loadTracks(getArguments().getString("fingerprint"));
        //expand all
        for(int i=0;i<adapter.getGroupCount();i++){
            expandableListView.expandGroup(i);
        }

    }
}

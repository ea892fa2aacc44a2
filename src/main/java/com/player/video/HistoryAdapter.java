/*
 * Recycler adapter that shows LinkItem entries, one per row, with the item's title and an icon
 * loaded through Glide. Each row is built from history_item. The view holder also looks up a
 * button and a card view, which bindItem does not touch.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.xhdvideoplayer.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LinkItem> items;

    public HistoryAdapter(Context context, List<LinkItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override

    public int getItemViewType(int position) {
        // Returning the position as the view type means each row gets its own holder, built by
        // createHistoryViewHolder.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHistoryViewHolder creates every holder.
        bindItem((HistoryViewHolder) holder, position);

    }

    //Binding item data to the ViewHolder
    public void bindItem(HistoryViewHolder holder, int position) {

        LinkItem item = items.get(position);
        holder.nameText.setText(item.title);

        Log.e("get app link icon", item.getIconUrl() + "    99999999999");
        // Glide fetches the icon URL, crops it to fill the view, and shows the launcher foreground
        // until it arrives; the request is tied to the adapter's context.
        Glide.with(context)
                .load(item.getIconUrl())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher_foreground)
                .into(holder.iconView);


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever items before it are inserted or
        // removed.
        return position;
    }


    //Creating ViewHolder Base class For RecyclerView
    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
        return new HistoryViewHolder(view);
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        // Define views
        /**
         * Name text view.
         */
        public TextView nameText;

        ImageView iconView;
        Button actionButton;
        CardView cardView;
        public HistoryViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            // Selecting the TextView is what lets it scroll as a marquee when its layout sets
            // ellipsize to marquee.
            nameText.setSelected(true);
            iconView = view.findViewById(R.id.icon);
            actionButton = view.findViewById(R.id.button);
            cardView = view.findViewById(R.id.cardview);


        }
    }
}

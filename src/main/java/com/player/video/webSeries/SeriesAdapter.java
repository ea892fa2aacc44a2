/*
 * Shows web series as cards in a RecyclerView and opens an item's link in another app when its
 * card is tapped. onCreateViewHolder inflates the card layout into a SeriesViewHolder.
 * onBindViewHolder casts the holder back and passes it to bindSeries, which sets the title and the
 * tap listener. The adapter reads the list it was given directly, so its count and links follow
 * that list.
 */
package com.player.video.webSeries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AdConfig;
import com.videoplayer.xhdvideoplayer.R;

import java.util.List;
import java.util.Random;

public class SeriesAdapter extends RecyclerView.Adapter {
    private List<SeriesItem> items;
    SeriesItem currentItem;
    AdConfig helper;
    Context context;

    int rangeMin = 0;
    int rangeMax = 9;

    public SeriesAdapter(Context context, List<SeriesItem> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createSeriesViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSeries((SeriesViewHolder)holder, position);
    }

    /**
     * Holds the card's title text and the root layout that receives taps.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        CardView card;
        RelativeLayout mainLayout;


        public SeriesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Name);

            card = itemView.findViewById(R.id.cardview);
            mainLayout = itemView.findViewById(R.id.relative_main);

        }
    }

    public void bindSeries(SeriesViewHolder holder, final int position) {

        Random random = new Random();
        int index = random.nextInt(rangeMax - rangeMin);

        try {
            currentItem = items.get(position);

            // The title comes from the position alone, not from the item: position 0 shows "Web
            // Series 1" and position 4 shows "Web Series 5".
            holder.title.setText("Web Series " +(position + 1));

        } catch (IndexOutOfBoundsException e){
            e.fillInStackTrace();
        }

        // The listener captures this bind's position and looks the item up again when tapped, so
        // the link opened is whatever the list holds at that index at tap time.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = items.get(position).getLink();
                Log.e("TAG", "onClickWebAdapter:" + link);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // Android requires NEW_TASK when startActivity is called from a context that is
                // not an activity, so the tap works whatever context the adapter was built with.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

    }

    public SeriesViewHolder createSeriesViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_web, parent, false);

        helper = new AdConfig(context);

        return new  SeriesViewHolder(view);
    }


}

package com.player.video.videos;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.player.video.AdMixedAdapter;
import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of online videos. Rows named "ad" are native ad slots, made and bound by an AdMixedAdapter
 * as in the local video grid; a video row shows its thumbnail and a tap opens VideoViewActivity.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<VideoItem> items;
    // Its first row is an ad slot and its second a video row, so its view types and holders serve here.
    private final AdMixedAdapter rows;

    public VideoGridAdapter(Context context, List<VideoItem> items, String category) {
        this.context = context;
        this.items = items;
        rows = new AdMixedAdapter(context, new ArrayList<File>(), Arrays.<Object>asList("ad", "video"));
    }

    public void updateItems(List<VideoItem> items) {
        this.items = items;
        // The new list is not diffed, so every row is rebound.
        notifyDataSetChanged();
    }

    private boolean isAd(int position) {
        // The match is exact and case-sensitive; a null name counts as a video row.
        return "ad".equals(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from rows, so onCreateViewHolder can pass them straight back to it.
        return rows.getItemViewType(isAd(position) ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            rows.onBindViewHolder(holder, 0);
            return;
        }
        // This is final so the click listener below opens this row's item.
        final VideoItem item = items.get(position);
        // The URL is VideoListActivity.thumbUrl followed by the thumb, and bg1 shows until it
        // loads. The cast relies on rows making a ThumbnailViewHolder for its row-1 type.
        Glide.with(context).load(VideoListActivity.thumbUrl + item.getThumb())
                .placeholder(R.drawable.bg1)
                .into(((AdMixedAdapter.ThumbnailViewHolder) holder).thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoViewActivity.class);
                intent.putExtra("name", item.getName());
                intent.putExtra("video", item.getVideo());
                intent.putExtra("link", item.getLink());
                context.startActivity(intent);
            }
        });
    }
}

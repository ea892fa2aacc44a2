/*
 * Shows every file in the list as a thumbnail cell. Tapping one shows an interstitial from the
 * network picked by the stored ads status. After that ad is dismissed, it opens the gallery screen
 * with the tapped file, the full list and its position. Holder creation also builds the AdConfig
 * that the click handlers read, and RecyclerView always creates a holder before binding it.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {
    ArrayList<File> files = new ArrayList<>();
    Context context;
    AdConfig prefs;

    public VideoListAdapter(Context applicationContext, ArrayList<File> files) {
        this.files = files;
        this.context = applicationContext;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, and onCreateViewHolder runs for each new position
        // shown.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder only builds GalleryViewHolder.
        bindThumbnail((GalleryViewHolder) holder, position);
    }

    public void bindThumbnail(final GalleryViewHolder holder, final int position) {

        Glide.with(context).load("file://" + files.get(position)).into(holder.thumbnail);
        holder.selectOverlay.setBackgroundColor(Color.WHITE);
        // Alpha 0 keeps the white overlay invisible while it takes the taps for the cell.
        holder.selectOverlay.setAlpha(0.0f);

        holder.selectOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 0, which is also the default before any fetch, picks AdMob; any other status
                // picks Audience Network. Both callbacks start the same intent.
                if (prefs.getAdsStatus() == 0){
                    AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent i = new Intent(context, Activity_galleryview.class);
                            i.putExtra("video", String.valueOf(files.get(position)));
                            i.putExtra("fileList", files);
                            // Po indexes files, so the receiver can find the tapped entry in
                            // fileList.
                            i.putExtra("Po", position);
                            context.startActivity(i);
                        }
                    });
                }else {
                    FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent i = new Intent(context, Activity_galleryview.class);
                            i.putExtra("video", String.valueOf(files.get(position)));
                            i.putExtra("fileList", files);
                            i.putExtra("Po", position);
                            context.startActivity(i);
                        }
                    });
                }

            }
        });

    }


    /**
     * viewType is ignored, and each holder gets the same layout. prefs is replaced with a new
     * AdConfig on every call, and every instance reads the same preferences file.
     */
    public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videos, parent, false);
        GalleryViewHolder galleryViewHolder = new GalleryViewHolder(v);
        prefs = new AdConfig(context);
        return galleryViewHolder;
    }


    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout selectOverlay;

        public GalleryViewHolder(View inflate) {
            super(inflate);
            thumbnail = inflate.findViewById(R.id.iv_image);
            selectOverlay = inflate.findViewById(R.id.rl_select);


        }
    }

}

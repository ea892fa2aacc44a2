/*
 * Fills a list that mixes video thumbnails with native ad slots. Any element equal to the string
 * "ad" becomes an ad row, and every other element is loaded as a local file thumbnail. Tapping a
 * thumbnail first shows a full-screen interstitial from the network chosen by the stored ads
 * status. Only after that ad is dismissed does it open the gallery screen with the tapped item,
 * the file list and the position. The AdConfig that supplies both the status and the native ad
 * unit id is created in onCreateViewHolder, so it exists before any bind reads it.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for video list recyclerview
 */
public class AdMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed whole to the gallery screen; the rows themselves come from items, so the two lists
     * can differ in length and order.
     */
    ArrayList<File> files = new ArrayList<>();
    Context context;
    /**
     * Row source: the string "ad" marks an ad slot, and any other object becomes a path through
     * string concatenation.
     */
    List<Object> items;
    /**
     * Replaced on every onCreateViewHolder call; binding and loadNativeAd read it.
     */
    AdConfig prefs;

    public AdMixedAdapter(Context applicationContext, ArrayList<File> file, List<Object> items) {
        this.files = file;
        this.context = applicationContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // equals runs on the element, so elements must be non-null. A File never equals the string
        // "ad", so every file becomes a video row.
        if (items.get(position).equals("ad")) {
            return AdType;
        }
        return VideoType;
    }

    private static final int VideoType = 0;
    private static final int AdType = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        prefs = new AdConfig(context);
        switch (viewType) {


            case AdType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                holder = new AdViewHolder(view);
                break;
            // Falls through to the video case, so any unexpected view type still gets a thumbnail
            // holder.
            default:

            case VideoType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
                holder = new ThumbnailViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) != AdType) {
            ThumbnailViewHolder newHolder = (ThumbnailViewHolder) holder;
            Glide.with(context).load("file://" + items.get(position)).into(newHolder.thumbnail);
            // A white overlay at alpha 0 stays invisible but still receives taps over the whole
            // cell.
            newHolder.selectOverlay.setBackgroundColor(Color.WHITE);
            newHolder.selectOverlay.setAlpha(0.0f);
            newHolder.selectOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 0, also the default before any fetch, uses AdMob; any other value
                    // uses Audience Network. Both dismiss callbacks start the same intent.
                    if (prefs.getAdsStatus() == 0){
                        AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
                            @Override
                            public void onDismissed() {
                                Intent i = new Intent(context, Activity_galleryview.class);
                                i.putExtra("video", String.valueOf(items.get(position)));
                                // fileList carries files, while Po is the position in items, which
                                // counts the ad rows too.
                                i.putExtra("fileList", files);
                                i.putExtra("Po", position);
                                context.startActivity(i);
                            }
                        });
                    }else {
                        FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
                            @Override
                            public void onDismissed() {
                                Intent i = new Intent(context, Activity_galleryview.class);
                                i.putExtra("video", String.valueOf(items.get(position)));
                                i.putExtra("fileList", files);
                                i.putExtra("Po", position);
                                context.startActivity(i);
                            }
                        });
                    }

                }
            });


        } else {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Each bind issues a new ad request, so an ad row scrolled back into view loads a
            // fresh ad.
            loadNativeAd(adHolder.getTemplate());

        }

    }

    /**
     * Builds a loader for the stored native unit id. On success it shows the template and fills it
     * with the ad; on failure it does nothing, so the template keeps the visibility its layout
     * gives it.
     */
    public void loadNativeAd(final TemplateView templateView) {
        new AdLoader.Builder(context, prefs.getStringPref(AdConfig.nativeKey))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);

                    }

                })
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build()
                .loadAd(new AdRequest.Builder()
                        .build());
    }

    /**
     * Holds only the template view found in the ad layout.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        TemplateView templateView;

        AdViewHolder(View v) {
            super(v);
            templateView = v.findViewById(R.id.my_template);

        }

        public TemplateView getTemplate() {
            return templateView;
        }

    }

    /**
     * Uses the same layout and view ids as VideoListAdapter's holder: the thumbnail image and the
     * tap overlay.
     */
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout selectOverlay;

        public ThumbnailViewHolder(View inflate) {
            super(inflate);
            thumbnail = inflate.findViewById(R.id.iv_image);
            selectOverlay = inflate.findViewById(R.id.rl_select);

        }

    }

}

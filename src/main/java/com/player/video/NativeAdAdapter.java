/*
 * Maps positions between the combined list and the wrapped content adapter: isAdPosition finds ad
 * rows and toContentPosition translates every other row. Ad rows use view type 900, and all other
 * calls go to the superclass with the translated position. An ad row inflates the outline layout
 * and adds native_ad_layout into its container. It then loads a NativeAd on bind and renders the
 * result at 250dp once it arrives. When a GridLayoutManager is set in the config, its span count
 * must divide the interval, and ad rows take the span given by the original lookup.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.videoplayer.xhdvideoplayer.R;

/**
 * Adapter that wraps a content adapter and inserts a Facebook native ad after every
 * configured number of content items.
 * <p>
 * Build it with {@link NativeAdBuilder#create(Context, String, RecyclerView.Adapter, int)}
 * followed by {@link NativeAdBuilder#build()}.
 */
public class NativeAdAdapter extends com.c.a.RecyclerViewAdapterWrapper {

    private final String logTag = NativeAdAdapter.class.getSimpleName();
    private final NativeAdConfig config;


    /**
     * The constructor stores config before validating and setting up spans, because both of those
     * read it.
     */
    private NativeAdAdapter(NativeAdConfig config) {
        super(config.adapter);
        this.config = config;
        validateAdInterval();
        setupSpanSizeLookup();

    }

    // Convert position in native ad adapter to position in content adapter
    private int toContentPosition(int position) {

        // Subtracts the number of ad rows at or before position. For interval 4: position 3 gives
        // 3 - 4/5 = 3, position 5 gives 5 - 6/5 = 4, and position 6 gives 6 - 7/5 = 5.
        return (position - (position + 1) / (config.adInterval + 1));
    }

    private boolean isAdPosition(int position) {
        // With interval 4 the period is 5, so positions 4, 9, 14 and so on are ads, meaning every
        // fifth row.
        return (position + 1) % (config.adInterval + 1) == 0;
    }

    private void validateAdInterval() {
        if (config.layoutManager != null) {
            int numColumns = config.layoutManager.getSpanCount();
            // For example, an interval of 6 with 4 columns throws, while an interval of 8 with 4
            // columns passes.
            if (config.adInterval % numColumns != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not " +
                        "divisible by number of columns in GridLayoutManager (%d)", config.adInterval, numColumns));
            }
        }
    }
    /*
    Ad items take the span size of the original lookup, content items span one column
     */

    private void setupSpanSizeLookup() {
        if (config.layoutManager == null) {
            return;
        }
        // The previous lookup is kept so that ad rows take whatever span it gives at that
        // position, while content rows are fixed at one column.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = config.layoutManager.getSpanSizeLookup();
        config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        try {
            int contentCount = super.getItemCount();
            // One ad is added per full interval of content. For example, 10 items with interval 4
            // give 2 ads and 12 rows, with ads at 4 and 9. With 8 items the ad at 9 is the last
            // row. An interval of 0 divides by zero here, which lands in the catch block, shows
            // the toast and reports 0 rows.
            int adCount = contentCount / config.adInterval;
            return contentCount + adCount;
        } catch (Exception e) {
            Toast.makeText(config.context, "No Video Found !!", Toast.LENGTH_SHORT).show();
        }
        return 0;

    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // The wrapped adapter's own view types must differ from 900, or its rows would be
            // built and bound as ad rows.
            return 900;// fb native ad
        }
        return super.getItemViewType(toContentPosition(position));
    }

    /*
    create viewHolder to hold an ad item
     */
    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent)

    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // create layout which includes content layout and ad layout
        View view = inflater.inflate(config.layoutRes, parent,
                false);
        // insert ad layout into content layout
        ViewGroup vg = view.findViewById(config.containerId);
        // The cast requires native_ad_layout's root view to be a LinearLayout.
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, parent, false);
        vg.addView(adLayout);
        return new AdViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            return createAdViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 900) {
            // ad view
            loadNativeAd(viewHolder);
        } else {
            super.onBindViewHolder(viewHolder, toContentPosition(position));
        }


    }

    public void loadNativeAd(RecyclerView.ViewHolder view) {
        final AdViewHolder holder = (AdViewHolder) view;
        // With alwaysReload false, a holder that has already shown an ad keeps it. The builder
        // sets it to true, so every bind requests a new ad.
        if (!config.alwaysReload && holder.adLoaded) {
            return;
        }
        // Created with the holder's view context, and assigned to the holder only after any
        // previous ad has been destroyed.
        final NativeAd nativeAd = new NativeAd(holder.getAdContext(), config.placementId);
        // the holder's previous ad is released before a new one takes its place
        if (holder.nativeAd != null) holder.nativeAd.destroy();
        holder.nativeAd = nativeAd;
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders only when the callback is for the ad this listener was attached to.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                holder.adContainer.setVisibility(View.VISIBLE);
                View adView = NativeAdView.render(config.context, nativeAd);
                holder.adContainer.removeAllViews();

                // Converts 250dp to pixels using the display density; for example, density 3.0
                // gives 750 pixels.
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, config.context.getResources().getDisplayMetrics());

                holder.adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height));
                // Marks the holder as filled, which matters only when alwaysReload is false.
                holder.adLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }

        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        boolean adLoaded;
        /**
         * The holder keeps its current ad so that the next load can destroy it first.
         */
        NativeAd nativeAd;

        AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_unit);
            adLoaded = false;
        }

        public Context getAdContext() {
            return adContainer.getContext();
        }
    }

    public static class NativeAdBuilder {
        private final NativeAdConfig config;

        private NativeAdBuilder(NativeAdConfig config) {
            this.config = config;
        }

        /**
         * Fills defaults for the layout, the container and alwaysReload. No layout manager is set
         * here, so adapters built this way skip both the grid validation and the span lookup.
         */
        public static NativeAdBuilder create(Context context, String fbPlacementId,
                                             RecyclerView.Adapter contentAdapter, int adIntervalInContentAdapter) {
            // initialize NativeAdConfig object
            NativeAdConfig config = new NativeAdConfig();
            config.placementId = fbPlacementId;
            config.context = context;
            config.adapter = contentAdapter;
            config.adInterval = adIntervalInContentAdapter;
            config.layoutRes = R.layout.item_facebook_native_ad_outline;
            config.containerId = R.id.ad_container;
            config.alwaysReload = true;
            return new NativeAdBuilder(config);
        }

        public NativeAdAdapter build() {
            return new NativeAdAdapter(config);
        }

    }

    private static class NativeAdConfig {

        int layoutRes;
        int adInterval; // interval to insert ad layout in the content recyclerView
        int containerId;
        String placementId;
        boolean alwaysReload;
        Context context;
        RecyclerView.Adapter adapter;
        GridLayoutManager layoutManager;
    }
}

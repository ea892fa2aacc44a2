/*
 * Shows the videos of one folder in a two-column grid with ads mixed in, using the file list and
 * folder name passed in the launching intent. AdConfig's ads status picks the ad network once for
 * the whole screen. Status 0 loads an AdMob banner and builds a flat list where "ad" placeholder
 * strings sit among the File items for AdMixedAdapter. Any other status loads a Facebook banner
 * and wraps VideoListAdapter in NativeAdAdapter with an interval. The back icon only forwards to
 * the default back handling.
 */
package com.player.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class All_video_show extends androidx.appcompat.app.AppCompatActivity {

ImageView backButton;
TextView titleText;
String folderName;
ArrayList<File> videoFiles;
RecyclerView recyclerView;
RecyclerView.LayoutManager layoutManager;
VideoListAdapter videoAdapter;
AdMixedAdapter mixedAdapter;
AdConfig adConfig;
RelativeLayout bannerContainer;

/**
 * Interval handed to NativeAdAdapter on the non-AdMob path: the video count when there are fewer
 * than six videos, otherwise 6.
 */
int adInterval;
    final int adStartIndex=0;
    final int adStep=4;



    /**
     * Mixed rows for AdMixedAdapter, made of File objects plus "ad" strings, filled only when the
     * ads status is 0.
     */
    private List<Object> listItems = new ArrayList<>();

    /**
     * Needs bannerContainer to be assigned already, since the loaded view is appended to it;
     * onCreate finds the container before choosing a network.
     */
    public void loadAdMobBanner(String unitId) {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(unitId);

        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {

        // The placement id comes from the stored fbBannerKey preference, so adConfig must be built
        // before this is called.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getStringPref(AdConfig.fbBannerKey), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_show);
        videoFiles = new ArrayList<>();

        bannerContainer = findViewById(R.id.banner_container);
        adConfig = new AdConfig(this);

        if (adConfig.getAdsStatus() == 0) {
            String bannerId = adConfig.getStringPref(AdConfig.bannerKey);
            loadAdMobBanner(bannerId);
        } else {
            loadFacebookBanner();
        }


        videoFiles = (ArrayList<File>) getIntent().getSerializableExtra("fileList");
        folderName = getIntent().getStringExtra("folder");

        Log.e("VideoList", "------" + videoFiles.size());

        titleText = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);
        titleText.setText(folderName);

        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);


        RecyclerView.Adapter adapter;
        if (adConfig.getAdsStatus() == 0) {
            // An ad placeholder before every sixth video
            for (int i = 0; i < videoFiles.size(); i++)
            {
                // Index 0 always gets a placeholder, so 13 videos yield ad, v0..v5, ad, v6..v11,
                // ad, v12, which is 16 rows.
                if (i % 6 == 0) {
                    listItems.add("ad");
                }
                listItems.add(videoFiles.get(i));

            }
            mixedAdapter = new AdMixedAdapter(this, videoFiles,listItems);
            adapter = mixedAdapter;
        } else {

            String message;
            if(videoFiles.size()<6){
                // For example, 4 videos give an interval of 4 and 20 videos give 6.
                adInterval=videoFiles.size();
                message="Below 6";
            }else {
                adInterval=6;
                message="above 6";
            }
            Log.e("ADINTERVAL",message);
            videoAdapter = new VideoListAdapter(this, videoFiles);
            adapter = NativeAdAdapter.NativeAdBuilder.create(this, adConfig.getStringPref(AdConfig.nativeAdKey), videoAdapter,adInterval)
                    .build();
        }

        recyclerView.setAdapter(adapter);



        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

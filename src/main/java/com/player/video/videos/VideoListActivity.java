/*
 * Shows a paged, two-column grid of videos fetched from a remote list API, with a banner ad above
 * it. loadVideos posts to the API path ending in the current offset. It appends the parsed items
 * to videos, stores the server's next offset, and rebuilds adItems with an ad placeholder before
 * every sixth video. The first success creates the adapter; later ones pass the rebuilt list to
 * it. onCreate wires the views and starts the first load, and each swipe refresh calls loadVideos
 * again with whatever offset the last response left. retryCount is shared by the parse-failure and
 * network-failure paths.
 */
package com.player.video.videos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.player.video.AdConfig;
import com.player.video.NetworkUtils;
import com.player.video.Splash;
import com.videoplayer.xhdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Overwritten from video_url and thumb_url on every parsed response, even when status is not
     * "1". Being static, the values outlive this activity and are shared by all its instances.
     */
    public static String videoUrl = "", thumbUrl = "";
    /**
     * Starts at "0" and becomes the path suffix of the next request; each parsed response replaces
     * it with the server's offset, so successive calls walk through pages.
     */
    public String offset = "0";


    public RecyclerView recyclerView;
    VideoGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout bannerContainer;
    AdConfig adConfig;
    RelativeLayout progressLayout;
    /**
     * Grows across calls and is never cleared, so each page is appended to the pages already
     * loaded; adItems is derived from it in full each time.
     */
    List<VideoItem> videos = new ArrayList<>();
    private List<VideoItem> adItems = new ArrayList<>();
    /**
     * Counts consecutive failures from either callback and drops back to 0 only after a response
     * that parses.
     */
    int retryCount = 0;
    RequestQueue queue;

    /**
     * Shows the progress overlay and queues one POST. The response or error callback on the main
     * thread either updates the grid or calls this method again.
     */
    private void loadVideos() {
        progressLayout.setVisibility(View.VISIBLE);
        // Created lazily on the first load and then reused; it stays null if no load ever ran,
        // which onDestroy checks for.
        if (queue == null) queue = Volley.newRequestQueue(VideoListActivity.this);
        String videoApi = Splash.VideoUrl()+"/get_video_list/" + offset;
        Log.e("TAG", "StatusApi: " + videoApi);
        StringRequest stringRequest = new StringRequest
                (Request.Method.POST, videoApi, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("response", "re-->" + response);

                            // This fixed character sequence is removed wherever it occurs before
                            // parsing. A body that is still not valid JSON lands in the outer
                            // catch and takes the retry path.
                            response = response.replace("ï»¿", "");
                            JSONObject result = new JSONObject(response);

                            Log.e("status", result.getString("status"));
                            // A missing video_url, thumb_url, offset or status key throws before
                            // any item is added and is handled like a network failure.
                            videoUrl = result.getString("video_url");
                            thumbUrl = result.getString("thumb_url");
                            offset = result.getString("offset");
                            // Only status "1" adds items and touches the adapter. Any other status
                            // leaves the grid as it was, but still hides the progress and resets
                            // retryCount.
                            if (result.getString("status").equals("1")) {
                                try {
                                    JSONArray data = result.getJSONArray("data");
                                    Log.d("arraylength", String.valueOf(data.length()));
                                    // Every element needs all five keys, and the link is trimmed.
                                    // A missing key ends the loop at that element, but items added
                                    // before it stay in videos and are still shown.
                                    for (int index = 0; index < data.length(); index++) {
                                        JSONObject object = data.getJSONObject(index);
                                        VideoItem item = new VideoItem();
                                        item.setId(object.getString("id"));
                                        item.setVideo(object.getString("video"));
                                        item.setName(object.getString("name"));
                                        item.setThumb(object.getString("thumb"));
                                        item.setLink(object.getString("link").trim());
                                        videos.add(item);
                                        Log.e("size", String.valueOf(videos.size()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // an ad placeholder goes before every sixth video, the rows rebuilt from all videos so far
                                adItems.clear();
                                // Example: with 13 videos, indexes 0, 6 and 12 each get a
                                // placeholder named "ad" first. That gives 16 rows: ad, v0–v5, ad,
                                // v6–v11, ad, v12. Each video row is a fresh VideoItem copied
                                // field by field.
                                for (int i = 0; i < videos.size(); i++) {
                                    if (i % 6 == 0) {
                                        VideoItem videoItem = new VideoItem();
                                        videoItem.setName("ad");
                                        adItems.add(videoItem);
                                        VideoItem item = new VideoItem();
                                        item.setId(videos.get(i).getId());
                                        item.setVideo(videos.get(i).getVideo());
                                        item.setName(videos.get(i).getName());
                                        item.setThumb(videos.get(i).getThumb());
                                        item.setLink(videos.get(i).getLink());
                                        adItems.add(item);
                                    } else {
                                        VideoItem item = new VideoItem();
                                        item.setId(videos.get(i).getId());
                                        item.setVideo(videos.get(i).getVideo());
                                        item.setName(videos.get(i).getName());
                                        item.setThumb(videos.get(i).getThumb());
                                        item.setLink(videos.get(i).getLink());
                                        adItems.add(item);
                                    }
                                }

                                // The adapter is created once, with the "latest" tag. Later pages
                                // reuse it through updateItems with the same adItems list object,
                                // which this method clears and refills.
                                if (recyclerView.getAdapter() == null) {
                                    adapter = new VideoGridAdapter(VideoListActivity.this, adItems, "latest");
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    ((VideoGridAdapter) recyclerView.getAdapter()).updateItems(adItems);
                                }
                            }

                            progressLayout.setVisibility(View.GONE);
                            retryCount = 0;
                        } catch (JSONException e) {
                            // The comparison uses the value before the increment. Counts 0, 1 and
                            // 2 trigger a new loadVideos, and the fourth consecutive failure hides
                            // the progress instead.
                            if (retryCount++ < 3) loadVideos(); else progressLayout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // a failed load is tried again up to three times, then the progress is hidden
                        if (retryCount++ < 3) loadVideos(); else progressLayout.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // The POST body carries a single form field, uid.
                param.put("uid", "YOUR_API_UID");
                return param;
            }
        };
        // Caching is off, so every call reaches the server. The policy gives each attempt a 20 s
        // timeout and one Volley-level retry before onErrorResponse fires.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests do not run after the screen
        // is gone. The null check covers a start without network, when no load ran.
        if (queue != null) queue.stop();
    }

    /**
     * The toolbar's up arrow acts like the back key; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        //What to do on back clicked
        onBackPressed();
        return true;
    }

    /**
     * Builds a standard banner using the unit id stored under bannerKey, requests an ad and
     * appends the view to bannerContainer. onCreate calls it once when the ads status is 0.
     */
    public void loadAdMobBanner() {
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adConfig.getStringPref(AdConfig.bannerKey));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Add the AdView to the view hierarchy
        bannerContainer.addView(adView);
    }

    /**
     * Facebook counterpart of the banner above, using the id under fbBannerKey at 50 dp height.
     * The view is attached before loadAd is called.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getStringPref(AdConfig.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adConfig = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);
        progressLayout = findViewById(R.id.layout_progressbar);
        // A status of 0 selects the Google banner, and any other value selects Facebook.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        //Initialization of UI Component
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setPullPosition(80);

        //Calling a method to load videos
        if (NetworkUtils.checkNetworkAllowed(this)) {
            loadVideos();
        } else {
            // Without network no request is made and queue stays null; the user can retry later by
            // pulling to refresh.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh uses the offset left by the last response, so it fetches the next
                // page and appends it rather than starting from "0".
                if (NetworkUtils.checkNetworkAllowed(VideoListActivity.this)) {
                    loadVideos();
                } else {
                    Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The spinner is cleared after a fixed 2000 ms whether or not the request has
                // finished; progressLayout tracks the real load separately.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }

}

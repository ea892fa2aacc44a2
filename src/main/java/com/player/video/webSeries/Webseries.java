/*
 * Fetches a list of web-series links from a server and shows them in a one-column list, with a
 * banner ad in its own container. onCreate sets up the toolbar, pull-to-refresh and list, then
 * loads a banner and calls loadSeries, but only when a network is active. loadSeries posts a
 * request through a shared Volley queue. onResponse parses the JSON "data" array into seriesList
 * and installs a new SeriesAdapter, while onErrorResponse calls loadSeries again. retryCount and
 * queue are shared by every call, and onDestroy stops the queue.
 */
package com.player.video.webSeries;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.player.video.AdConfig;
import com.player.video.Splash;
import com.videoplayer.xhdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Webseries extends AppCompatActivity {

    AdConfig adHelper;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;

    /**
     * Never cleared, so each successful response appends its entries to those from earlier
     * responses, and each new adapter shows the whole accumulated list.
     */
    private List<SeriesItem> seriesList = new ArrayList<SeriesItem>();

    String logTag = "Webseries";
    RelativeLayout bannerContainer;
    RequestQueue queue;
    /**
     * Counts failed responses over the whole life of the activity; a success does not reset it, so
     * the three re-requests are shared by every load.
     */
    int retryCount = 0;

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }


    public void loadSeries()
    {
        // The spinner stays on until a response arrives, or until the retries below run out.
        swipeRefresh.setRefreshing(true);

        // A POST, whose body comes from the parameter map built below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Splash.WebUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(logTag, response);

                try {

                    // strip a UTF-8 byte order mark that was decoded as single bytes
                    response = response.replace("ï»¿","");

                    JSONObject main = new JSONObject(response);
                    // status and message are only logged. getString throws if either key is
                    // missing, which skips the whole data array and leaves seriesList as it was.
                    String status = main.getString("status");
                    String message = main.getString("message");
                    Log.e(logTag, "status = " +status +"\n" +
                            "message = " +message +"\n");

                    JSONArray array = main.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // A malformed entry throws inside this inner try and only that entry is
                        // dropped; later entries are still parsed.
                        try {

                            JSONObject object = array.getJSONObject(i);

                            String seriesIdStr = object.getString("id");
                            String applicationLinkStr = object.getString("link");
                            Log.e(logTag, "application_name = " +seriesIdStr +"\n" +
                                    "application_link = " +applicationLinkStr +"\n");

                            SeriesItem item = new SeriesItem();
                            item.setSeriesId(Integer.parseInt(seriesIdStr));
                            item.setLink(applicationLinkStr);
                            seriesList.add(item);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(logTag, e.toString());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(logTag, e.toString());
                }

                // This also runs after a parse failure, so the list shows whatever seriesList
                // already held and the spinner stops on every response.
                SeriesAdapter adapter = new SeriesAdapter(Webseries.this, seriesList);
                recyclerView.setAdapter(adapter);

                swipeRefresh.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each failure issues a new request right away, up to three times, then the spinner
                // stops.
                if (retryCount++ < 3) loadSeries(); else swipeRefresh.setRefreshing(false);
                Log.e(logTag, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // uid is the only form field sent in the POST body.
                Map<String, String> param = new HashMap<String, String>();
                param.put("uid", "YOUR_UID");
                return param;
            }
        };
        // Each attempt times out after 5000 ms and Volley resends once before the error listener
        // runs, so one loadSeries call can send the POST twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // One request queue serves every call, and stops with the screen.
        if (queue == null) queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatcher threads when the screen is destroyed.
        if (queue != null) queue.stop();
    }

    public void loadAdBanner()
    {
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdSizes(AdSize.BANNER);
        // The ad unit id is read from stored preferences under bannerKey.
        adView.setAdUnitId(adHelper.getStringPref(AdConfig.bannerKey));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webseries);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adHelper = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        // A pull gesture only hides the spinner; it does not call loadSeries.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // A span count of 1 lays the cards out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network the user sees a toast and neither the ad nor the list is
        // requested; nothing tries again later on this screen.
        if (activeNetwork == null){
            Toast.makeText(Webseries.this,"Please check you wifi/Net Connection",Toast.LENGTH_LONG).show();
        } else {
            // An ads status of 0 selects the publisher banner; any other value selects the
            // Facebook banner.
            if (adHelper.getAdsStatus() == 0) {
                loadAdBanner();
            }
            else {
                loadFacebookBanner();
            }
            loadSeries();
        }
    }


    public void loadFacebookBanner()
    {
        // The placement id comes from preferences under fbBannerKey, and the view is added to the
        // container before it starts loading.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adHelper.getStringPref(AdConfig.fbBannerKey),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
}

/*
 * Runs the home screen: it shows one native ad, starts OneSignal push, fetches a "more apps" list
 * from a server into a horizontal strip that scrolls by itself, and routes five cards to other
 * screens or to market and share intents. The AdConfig ads status decides every ad choice: 0 means
 * the AdMob native ad and AdMob interstitials, anything else means the Facebook ones. The
 * local-folders card passes through a storage permission check (request code 111) before
 * openFolderList, and each in-app navigation starts from an interstitial manager's dismiss
 * callback. Leaving needs two back presses within two seconds.
 */
package com.player.video;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.onesignal.OneSignal;
import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.xhdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    CardView cardLocal, cardVideos, cardWeb, cardRate, cardShare;
    private final String logTag = MainActivity.class.getSimpleName();
    NativeAdLayout nativeAdContainer;
    AdConfig adConfig;
    TemplateView templateView;
    RelativeLayout relativeNative;
    private com.facebook.ads.NativeAd nativeAd;
    /**
     * Shared by fetchMoreApps, which fills it, startAutoScroll, which doubles it, and the strip's
     * click listener, which reads the tapped entry by position.
     */
    private List<LinkItem> moreAppItems;
    private RecyclerView moreAppRecycler;
    private RecyclerView.Adapter moreAppAdapter;
    /**
     * Armed by the first back press and cleared by a delayed runnable two seconds later.
     */
    boolean exitPending = false;
    private LinearLayoutManager moreAppLayoutManager;
    /**
     * Next adapter position the auto-scroll moves to; reset to 0 each time startAutoScroll runs.
     */
    int scrollPosition = 0;
    /**
     * Held so onDestroy can drop the pending auto-scroll runnable.
     */
    private Handler autoScrollHandler;

    /**
     * Loads a Facebook native ad with the nativeAdKey placement. Nothing is shown until onAdLoaded
     * fires, and a load error is only logged.
     */
    private void loadFacebookNative() {

        nativeAd = new com.facebook.ads.NativeAd(this, adConfig.getStringPref(AdConfig.nativeAdKey));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Both containers are made visible only here, once an ad has arrived.
                relativeNative.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");


                View adView = NativeAdView.render(MainActivity.this, nativeAd);

                // Converts 250 dp to pixels using the screen density; a density of 2.0 gives 500
                // px of height for the rendered ad.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }
        });


        nativeAd.loadAd();
    }

    /**
     * Requests one AdMob unified native ad for the nativeKey unit and hands it to the
     * TemplateView. The failure listener is empty, so on failure the template and its wrapper keep
     * whatever visibility the layout gave them.
     */
    public void loadAdMobNative() {


        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, adConfig.getStringPref(AdConfig.nativeKey));

        AdLoader adLoader = builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                relativeNative.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        }).withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .build()).build();

        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);


    }


    /**
     * POSTs the stored moreAppIdKey value as "app_id" to the more_apps_url resource and turns the
     * JSON reply into LinkItem entries in moreAppItems. The reply is read as "status", "message",
     * an "APP_IMAGE" prefix and a "data" array of objects with "application_name",
     * "application_link" and "icon". Once parsing ends, whether it worked or not, a fresh
     * HistoryAdapter is attached and the auto-scroll starts. A network error is only logged, so
     * the strip gets no adapter.
     */
    public void fetchMoreApps() {
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, getString(R.string.more_apps_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e(logTag, s);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            String image = jsonObject.getString("APP_IMAGE");

                            Log.e(logTag, "status = " + status + "\n" +
                                    "message = " + message + "\n" +
                                    "APP_IMAGE = " + image  + "\n"
                            );

                            // If a top-level key is missing, the parse throws before this loop, so
                            // no items are added, but the adapter setup below still runs.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // The per-entry try means a malformed entry is logged and skipped
                                // while the others are still added.
                                try {
                                    JSONObject appObject = jsonArray.getJSONObject(i);
                                    String application_name = appObject.getString("application_name");
                                    String application_link = appObject.getString("application_link");
                                    String icon = appObject.getString("icon");
                                    Log.e(logTag, "application_name = " + application_name + "\n" +
                                            "application_link = " + application_link + "\n" +
                                            "icon = " + icon + "\n");

                                    Log.e("tagggggg", image+icon+"    000000000000000");



                                    LinkItem linkItem = new LinkItem();
                                    linkItem.setTitle(application_name);
                                    linkItem.setLink(application_link);
                                    // The icon URL is APP_IMAGE followed directly by icon, so
                                    // "base/" and "a.png" give "base/a.png"; the prefix must carry
                                    // its own trailing separator.
                                    linkItem.setIconUrl(image+icon);
                                    moreAppItems.add(linkItem);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(logTag, e.toString());
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(logTag, e.toString());
                        }

                        moreAppAdapter = new HistoryAdapter(getApplicationContext(), moreAppItems);

                        moreAppRecycler.setAdapter(moreAppAdapter);

                        // The timer starts only after the adapter exists, since each tick reads
                        // moreAppAdapter's item count.
                        startAutoScroll();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.e(logTag, volleyError.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("app_id", adConfig.getStringPref(AdConfig.moreAppIdKey));

                return params;
            }
        };

        //Adding the string request to the queue
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 1, 1.0f));
        // With the retry policy set just before, the first attempt times out at 5000 ms. The
        // single retry gets 10000 ms, because the timeout grows by itself times the 1.0
        // multiplier. A new request queue is created for this call.
        com.android.volley.toolbox.Volley.newRequestQueue(MainActivity.this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // A second back press while the exit hint is pending leaves the activity.
        if (exitPending) {
            super.onBackPressed();
            return;
        }

        // The first press only arms the flag and shows the hint; it does not leave.
        exitPending = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // After TIMEOUT milliseconds a single back press no longer exits.
        int TIMEOUT = 2000;
        // For example, presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s find the flag
        // cleared, so the second press re-arms it and shows the hint again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, TIMEOUT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the full-screen setup has to
        // stay above the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // These views are looked up before the ad loaders start, since both load callbacks change
        // their visibility or content.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        relativeNative = findViewById(R.id.relative_native);

        adConfig = new AdConfig(this);

        if (adConfig.getAdsStatus() == 0) {
            loadAdMobNative();
        } else {
            loadFacebookNative();
        }

        // Notifications that arrive while the app is in focus are shown as system notifications,
        // and the device is unsubscribed when the user disables notifications.
        OneSignal
                .startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        moreAppItems = new ArrayList<>();

        moreAppRecycler = findViewById(R.id.recycle_ad);

        // This custom layout manager makes the auto-scroll's smoothScrollToPosition calls use the
        // slow scroller below.
        moreAppLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

                androidx.recyclerview.widget.LinearSmoothScroller smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(MainActivity.this){

                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel: at 320 dpi this is 4000 / 320 = 12.5 ms,
                        // so moving 100 px takes 1.25 s.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        moreAppLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // A fixed size tells RecyclerView that item changes do not resize the strip itself.
        moreAppRecycler.setHasFixedSize(true);
        moreAppRecycler.setLayoutManager(moreAppLayoutManager);


        // Runs asynchronously; the adapter is attached only when the reply arrives, which is after
        // the click listener below is in place.
        fetchMoreApps();


        moreAppRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, moreAppRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes moreAppItems directly, so after the list has been doubled,
                // repeated entries are the same LinkItem objects and open the same link.
                String url = moreAppItems.get(position).link;

                Uri uri = Uri.parse(url);
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        cardLocal = findViewById(R.id.card_local);
        cardVideos = findViewById(R.id.card_videos);
        cardWeb = findViewById(R.id.card_web);
        cardRate = findViewById(R.id.card_rate);
        cardShare = findViewById(R.id.card_share);

        cardLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onLocalCardClick();


            }
        });

        cardVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen starts inside onDismissed, after the interstitial step, not
                // directly from the click.
                if (adConfig.getAdsStatus() == 0) {
                    AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                            startActivity(intent);
                        }
                    });
                }


            }
        });

        cardWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adConfig.getAdsStatus() == 0) {
                    AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(MainActivity.this, Webseries.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(MainActivity.this, Webseries.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        cardRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "market://details?id=" + getPackageName();

                Uri uri = Uri.parse(url);
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The share text builds the store link from this app's own package name, so it
                    // follows the application id.
                    String shareBody = "\nInstall this beautiful app to enjoy video.\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {

                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // 111 is the code onLocalCardClick uses; other codes reach only the superclass.
        if (requestCode == 111) {


            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.e("TAG", "@@@ PERMISSIONS grant");

                // Only the first result is read, and the write permission is checked again
                // directly before the folder list opens.
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result == PackageManager.PERMISSION_GRANTED) {

                    openFolderList();

                } else {


                    Log.e("TAG", "@@@ PERMISSIONS Denied");
                }

            } else {

                Log.e("TAG", "@@@ PERMISSIONS Denied");
                Toast.makeText(this, "The app was not allowed to read or write to your storage. " +
                        "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the auto-scroll stops with the screen
        if (autoScrollHandler != null) autoScrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every 500 ms, scrolls the strip one position further starting at 0, and re-posts itself
     * until onDestroy clears the handler.
     */
    public void startAutoScroll() {
        scrollPosition = 0;
        // Stored in the field so onDestroy can cancel it, while the runnable re-posts through this
        // local reference.
        final Handler handler = autoScrollHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Because of the post-increment, the scroll targets the current value and
                // scrollPosition then points at the next item.
                moreAppRecycler.smoothScrollToPosition(scrollPosition++);

                // Near the end, append the items again so the scrolling keeps going
                if (scrollPosition == moreAppAdapter.getItemCount() - 1) {
                    // ArrayList.addAll copies its argument into an array first, so adding the list
                    // to itself doubles it without looping.
                    moreAppItems.addAll(moreAppItems);
                    moreAppAdapter.notifyDataSetChanged();
                }

                handler.postDelayed(this, 500);
            }
        };
        handler.postDelayed(runnable, 500);
    }

    /**
     * From Android M (API 23) on, storage is a runtime permission. If it is not granted yet, it is
     * requested with code 111 and the answer comes back through onRequestPermissionsResult. If it
     * is already granted, or on older versions where it is granted at install, the folder list
     * opens at once.
     */
    public void onLocalCardClick() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},

                        111);




            } else {

                openFolderList();

            }


        } else {

            openFolderList();

        }
    }
/**
 * Opens ShowFolder after the interstitial for the configured network; both onLocalCardClick and
 * the permission callback end here.
 */
public  void openFolderList(){


    if (adConfig.getAdsStatus() == 0) {
        AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
            @Override
            public void onDismissed() {
                Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                startActivity(intent);
            }
        });
    } else {
        FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
            @Override
            public void onDismissed() {
                Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                startActivity(intent);
            }
        });
    }



}
}

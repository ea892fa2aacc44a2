/*
 * Runs at launch: checks for an active network, initializes Audience Network, then downloads a
 * JSON ad configuration from a URL returned by the native library. A successful response is stored
 * through AdConfig and initializes the matching interstitial manager. MainActivity then starts and
 * the splash finishes. A JSON parse failure still moves on to MainActivity, with whatever values
 * were stored before. With no network, or after the request errors listed in the error listener, a
 * non-cancelable dialog offers to retry the same steps or to close the screen.
 */
package com.player.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.videoplayer.xhdvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends androidx.appcompat.app.AppCompatActivity {

    String logTag = "SplashScreen";
    AdConfig prefs;

    static {
        // Must run before AdUrl() or the other native methods are called; without the library
        // those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Shows a custom dialog. Because of setCancelable(false), only its two buttons can close it.
     */
    private void showDialog(String Title, String body) {
        View view = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView textView_retry = view.findViewById(R.id.btn_retry);
        TextView textView_notnow = view.findViewById(R.id.btn_notnow);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtMsg = view.findViewById(R.id.txt_msg);
        txtTitle.setText(Title);
        txtMsg.setText(body);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Sizing is set after show(), once the dialog window exists, so the dialog wraps its
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textView_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null active network means no connection. The dialog then opens again, so
                // retrying can repeat until a network appears or the user taps not now.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    showDialog("Net Connection Required", "Plese check you wifi/Net Connection");
                } else {
                    // Repeats the onCreate setup before fetching, so a launch that began offline
                    // reaches the same state.
                    AudienceNetworkAds.initialize(Splash.this);
                    AudienceNetworkAds.isInAdsProcess(Splash.this);
                    AdSettings.setIntegrationErrorMode(
                            AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
                    AdSettings.setIntegrationErrorMode(
                            AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
                    AdSettings.addTestDevice("3cbe3b6c-e68a-446f-9bb4-562bd2d9e849");
                    fetchAds();
                }
            }
        });
        textView_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing here skips MainActivity entirely.
                finish();
            }
        });
    }

//   ---------------FETCH ADS RESPONSE API-------------------------

    public void fetchAds() {
        // Volley delivers both callbacks on the main thread, so they can show dialogs and start
        // activities directly.
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(AdUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(logTag, response);
                        try {
                            // Each field read below is required. getString throws JSONException on
                            // a missing one, which skips saving and initialization but still opens
                            // MainActivity.
                            JSONObject jResponse = new JSONObject(response);
                            String status = jResponse.getString("status");
                            String message = jResponse.getString("message");
                            JSONObject jObject = jResponse.getJSONObject("ads");
                            String g_app_id = jObject.getString("g_app_id");
                            String banner = jObject.getString("banner");
                            String inter = jObject.getString("interstrial");
                            String gl_native_key = jObject.getString("gl_native_key");
                            String fb_banner = jObject.getString("fb_banner");
                            String fb_interstrial = jObject.getString("fb_interstrial");
                            String native_ad = jObject.getString("native");
                            String adStaus = jObject.getString("ads_status");
                            String version = jObject.getString("version");
                            String more_app_id = jObject.getString("more_app_id");
                            // The status is written before the ids. Both writes use apply, so they
                            // are not yet on disk when MainActivity starts.
                            prefs.setAdsStatus(Integer.parseInt(adStaus));

                            prefs.saveAds(g_app_id, banner, inter, gl_native_key, fb_banner,
                                    fb_interstrial, native_ad, more_app_id);

                            // The string "0" selects AdMob, initialized with the fetched app id,
                            // and anything else selects Audience Network. This matches the
                            // getAdsStatus() == 0 check the adapters make.
                            if (adStaus.equals("0")) {
                                MobileAds.initialize(Splash.this, g_app_id);
                                AdMobInterstitialManager.getInstance().init(Splash.this);
                            } else {
                                FbInterstitialManager.getInstance().init(Splash.this);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responseData", e.toString());
                        }
                        // Placed after the try block so MainActivity starts both for a parsed
                        // response and for one that failed JSON parsing.
                        Intent intent = new Intent(Splash.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error type below shows a retry dialog.
                        if (error instanceof com.android.volley.NetworkError) {
                            showDialog("No Intenet Connection !", "Check your connection and \n try again.");
                        } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof com.android.volley.ParseError) {
                            showDialog("Server Error !", "Check your connection and \n try again.");
                        } else if (error instanceof com.android.volley.NoConnectionError) {
                            showDialog("Server Coonection Error !", "Check your connection and \n try again.");
                        } else if (error instanceof TimeoutError) {
                            showDialog("Connection Timeout error !", "Check your connection and \n try again.");
                        }
                        // Logged whichever branch, if any, ran above.
                        VolleyLog.d(logTag, "Error: " + error.getMessage());

                    }

                }


        );
        // The first attempt times out after 10000 ms, and one retry is allowed. Volley adds
        // timeout × multiplier on each retry, so the retry waits 20000 ms, about 30 s in total
        // before onErrorResponse.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1f));
        // A new request queue is created on each fetch, so every retry from the dialog uses its
        // own queue.
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(request);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Must be set before fetchAds, because onResponse writes through it.
        prefs = new AdConfig(Splash.this);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork == null) {
            showDialog("Net Connection Required", "Please check you wifi/Net Connection");
        } else {
            AudienceNetworkAds.initialize(Splash.this);
            AudienceNetworkAds.isInAdsProcess(Splash.this);
            AdSettings.setIntegrationErrorMode(
                    AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
            AdSettings.setIntegrationErrorMode(
                    AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
            AdSettings.addTestDevice("3cbe3b6c-e68a-446f-9bb4-562bd2d9e849");
            fetchAds();
        }
    }

    /**
     * Implemented in native-lib; of the three, this class calls only AdUrl.
     */
    public static native String VideoUrl();
    public static native String AdUrl();
    public static native String WebUrl();
}

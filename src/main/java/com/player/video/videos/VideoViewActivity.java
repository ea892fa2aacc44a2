/*
 * Plays a single video and lets the user download and share it. The "link" extra is an id used two
 * ways: loadPreview frames it in a WebView and fakes taps on it once the page loads, and
 * downloadUrl/streamUrl fetch it as a file. The download, share and messaging-app buttons all
 * check downloadedFile, a path built from the static videoName. If the file is missing they go
 * through checkPermissionAndDownload, startDownload and DownloadTask, which streams into that file
 * behind a non-cancelable progress dialog. When the task ends, onPostExecute reads shareTarget to
 * go back into shareVideo or shareToWhatsapp, which now find the file and send it.
 */
package com.player.video.videos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.player.video.AdConfig;
import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoViewActivity extends AppCompatActivity {

    public int maxHeight = 297;
    /**
     * Set in onCreate from the drive_url resource and the link id; streamUrl receives the same
     * string.
     */
    String downloadUrl;
    private String videoTitle;
    /**
     * The output file name, taken from the "video" extra. It is static, so a newer instance of
     * this activity overwrites it for any older one still alive.
     */
    private static String videoName;
    private static String streamUrl;
    private MediaController mediaController;
    private Uri uri;
    CircleProgressBar downloadProgress;
    Dialog progressDialog;
    /**
     * Holds the most recently started task; the dialog's cancel button cancels this one.
     */
    DownloadTask downloadTask;
    /**
     * 0 means a plain download, 1 the messaging-app share and 2 the general share. It is set
     * before the share call so onPostExecute can resume that share, and it is never reset.
     */
    int shareTarget;
    RelativeLayout bannerContainer;
    AdConfig adConfig;
    ImageView backButton, downloadButton, shareButton, whatsappButton;
    WebView webView;
    private ProgressBar progressBar;
    private Activity activity;
    private Intent intent;
    String videoId;
    private Handler handler = new Handler();


    /**
     * Example: a 1000×600 view at left 0 and top 0 gets DOWN at (500,300) and UP at (510,310).
     * Both events carry timestamps taken at call time, not at dispatch time.
     */
    private void autoTapWebView(final WebView target) {
        long time = SystemClock.uptimeMillis();
        final MotionEvent tapDown = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN,
                target.getLeft() + (target.getWidth() / 2),
                target.getTop() + (target.getHeight() / 2), 0);
        final MotionEvent tapUp = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
                target.getLeft() + (target.getWidth() / 2) + 10,
                target.getTop() + (target.getHeight() / 2) + 10, 0);

        // Posting defers the dispatch to the view's message queue, so the taps run on the UI
        // thread after work already queued.
        target.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.dispatchTouchEvent(tapDown);
                    target.dispatchTouchEvent(tapUp);
                    // A second tap follows 3000 ms later through tapWebView, which schedules
                    // nothing further. Each onPageFinished call therefore produces exactly two
                    // taps.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tapWebView(target);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Sends one centre DOWN/UP pair, with the same coordinates as autoTapWebView, and does not
     * repeat.
     */
    private void tapWebView(final WebView target) {
        long time = SystemClock.uptimeMillis();
        final MotionEvent tapDown = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN,
                target.getLeft() + (target.getWidth() / 2),
                target.getTop() + (target.getHeight() / 2), 0);
        final MotionEvent tapUp = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
                target.getLeft() + (target.getWidth() / 2) + 10,
                target.getTop() + (target.getHeight() / 2) + 10, 0);

        target.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.dispatchTouchEvent(tapDown);
                    target.dispatchTouchEvent(tapUp);
                }
            }
        });
    }

    /**
     * Builds an HTML page holding a full-size iframe for the video id, configures the WebView for
     * script, storage and autoplay, and loads that page as data.
     */
    private void loadPreview() {
        webView = findViewById(R.id.webview);

        // Uri.encode escapes the id before it goes into the iframe path; the id used by
        // downloadUrl is not encoded this way.
        String frameVideo = "<html><body><iframe width='100%' height='100%' src=\"" + getString(R.string.drive_url) + "/file/d/" + Uri.encode(videoId) + "/preview\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";
        webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg1));

        // The framed content comes from another origin than the inline page, so third-party
        // cookies are also allowed, on API 21 and above only.
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets media start without a real user gesture, so script or the synthetic taps can begin
        // playback.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This plain client is replaced by the one set further down, which holds the callbacks
        // that take effect.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load starts the auto-tap sequence on the view that finished.
                autoTapWebView(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of passing it
                // to another app.
                return false;
            }
        });


        webSettings.setJavaScriptEnabled(true);
        webView.loadData(frameVideo, "text/html", "utf-8");

    }

    /**
     * Shows a non-cancelable dialog with the progress bar. Only its btn_yes button closes it
     * early, by cancelling the current task and removing the partial file.
     */
    private void showDownloadDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.download_popup);
        Rect displaySize = new Rect();
        android.view.Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displaySize);
        int width = displaySize.width();
        // The dialog is half the visible frame's width; for example 1080 px gives 540 px, with
        // height fitted to content.
        progressDialog.getWindow().setLayout((int) (0.50 * (width)), ViewGroup.LayoutParams.WRAP_CONTENT);

        downloadProgress = progressDialog.findViewById(R.id.line_progress);

        Button btnYes = progressDialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel(true) interrupts the worker. The read loop then sees isCancelled and
                // returns, and onCancelled runs in place of onPostExecute.
                downloadTask.cancel(true);
                File videoFile = downloadedFile();
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //Sharing the Video
    public void shareVideo() {
        // With the file present it opens a send intent for it. Without it, a download starts, and
        // onPostExecute calls back here when shareTarget is 2.
        File checkfile = downloadedFile();
        if (checkfile.exists()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("video/mp4");
            // FileProvider turns the file into a content URI under the fixed authority string, so
            // the receiving app is not given a raw file path.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, "com.videoplayer.xhdvideoplayer.provider", checkfile));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=" + getPackageName());
            try {
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                // Reached when no installed app accepts the intent.
                Toast.makeText(getApplicationContext(), "Sorry.", Toast.LENGTH_SHORT).show();
            }
        } else {
            checkPermissionAndDownload();
        }
    }

    /**
     * Same as shareVideo, but setPackage limits the intent to one app. If that app is missing,
     * startActivity throws and the toast below is shown.
     */
    public void shareToWhatsapp() {
        File checkfile = downloadedFile();
        if (checkfile.exists()) {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            whatsappIntent.setType("video/mp4");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, "com.videoplayer.xhdvideoplayer.provider", checkfile));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=" + getPackageName());

            try {
                startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            checkPermissionAndDownload();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);

        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adConfig = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);
        // An ads status of 0 selects the Google banner, and any other value selects Facebook.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }


        whatsappButton = findViewById(R.id.img_whatsapp);
        shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.btn_download);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing file starts the permission check and download. An existing file only
                // shows a message, and shareTarget keeps whatever a share button last set.
                File myFile = downloadedFile();
                if (!myFile.exists()) {
                    checkPermissionAndDownload();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(VideoViewActivity.this);
                    alertDialog.setMessage("This Video file has already been downloaded");
                    alertDialog.create().show();
                }
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTarget = 1;
                shareToWhatsapp();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTarget = 2;
                shareVideo();

            }
        });

        // On API levels above 9, StrictMode thread checks are lifted, so disk and network calls on
        // the main thread raise no penalty.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        activity = this;
        progressBar = findViewById(R.id.progrss);
        intent = getIntent();
        // The three extras must be read before any button is used: "video" names the output file
        // and "link" is the id for both the preview and the download.
        videoTitle = intent.getStringExtra("name");
        videoName = intent.getStringExtra("video");
        videoId = intent.getStringExtra("link");
        // Example: id abc gives drive_url + "/uc?id=abc&export=download", which DownloadTask
        // fetches through streamUrl.
        downloadUrl = getString(R.string.drive_url) + "/uc?id=" + videoId + "&export=download";
        streamUrl = downloadUrl;
        // loadPreview reads videoId, so it has to run after the extras above.
        loadPreview();
        mediaController = new MediaController(this);
        Log.e("uripath", streamUrl);
        uri = Uri.parse(streamUrl);

        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only request code 111 with a granted first result starts the download. A denial does
     * nothing, so the user must press a button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }

    /**
     * On API 23 and above, write access is checked at runtime and requested if missing, and the
     * result arrives in onRequestPermissionsResult. Below that, the download starts directly.
     */
    public void checkPermissionAndDownload() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        111);
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }


    // where a download of this video is saved, and where sharing and the download checks look for it
    private File downloadedFile() {
        return new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), videoName);
    }

    public void startDownload() {

        // This is the parent of downloadedFile. It is created here because FileOutputStream cannot
        // open a file in a directory that does not exist.
        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
        File videoFile = downloadedFile();
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        if (videoFile.exists()) {
            Toast.makeText(this, "Video Already downloaded", Toast.LENGTH_SHORT).show();
        } else {
            // A new task is made on every start because an AsyncTask instance can execute only
            // once.
            downloadTask = new DownloadTask(this);
            downloadTask.execute(streamUrl);
        }
    }


    // usually, subclasses of AsyncTask are declared inside the activity class.
// that way, you can easily modify the UI thread from here
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * The activity passed in, used for the power service and for toasts.
         */
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Returns null on success or cancellation, and an error text otherwise; onPostExecute
         * shows any such text in a toast.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Example result: "Server returned HTTP 404 Not Found"; nothing has been
                    // written to the file yet.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(downloadedFile());

                // Reads in 4096-byte chunks. For a 10000-byte file, progress goes 40, 81, 100
                // after the first three chunks, because total*100 is divided by the length using
                // integer division.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        // Returning here skips onPostExecute; onCancelled releases the wake lock
                        // and deletes the partial file.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // a download that breaks off leaves no partial file behind
                downloadedFile().delete();
                // The exception text becomes the result shown in the download error toast.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                // The connection is released on every path, including the early HTTP-status
                // return.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off. It is released in
            // onCancelled or in onPostExecute, whichever runs.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();

            // Runs on the UI thread before doInBackground, so the dialog and downloadProgress
            // exist before the first progress update.
            showDownloadDialog();
        }

        @Override
        protected void onCancelled() {
            wakeLock.release();
            downloadedFile().delete();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The maximum matches the 0–100 percentages sent by publishProgress.
            downloadProgress.setMax(100);
            downloadProgress.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A null result here means success, since a cancelled task goes to onCancelled
            // instead. Success then either continues the share chosen by shareTarget or confirms
            // the download.
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                if (shareTarget == 2) {
                    // The file now exists, so the share call sends it instead of starting another
                    // download.
                    shareVideo();
                } else if (shareTarget == 1) {
                    shareToWhatsapp();
                } else
                    Toast.makeText(context, "Video download Sucessfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same banner setup as on the list screen: the unit id comes from bannerKey and the view is
     * appended to bannerContainer.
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
     * Facebook banner using the id under fbBannerKey; the view is added before loadAd requests the
     * ad.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getStringPref(AdConfig.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }


}

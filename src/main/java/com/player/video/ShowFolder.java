/*
 * Lists each folder that holds a video row in MediaStore's external video table. loadFolders
 * queries that table newest first and strips the file name from each row's path to get its folder.
 * It then removes repeated folders, takes each folder's last path segment as its display name, and
 * gives FolderAdapter the names and paths as parallel lists with matching indexes. onCreate places
 * a banner from the network chosen by AdConfig's ads status, then builds the lists and calls
 * loadFolders. A grant for request code 100 calls loadFolders again.
 */
package com.player.video;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.videoplayer.xhdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShowFolder extends androidx.appcompat.app.AppCompatActivity {

ImageView backButton;
TextView titleText;
/**
 * Index i here pairs with folderNames index i, as loadFolders builds them.
 */
ArrayList<String> folderPaths;
ArrayList<String> folderNames;
RelativeLayout bannerContainer;
AdConfig adConfig;

private RecyclerView folderRecycler;
private FolderAdapter folderAdapter;


    public void loadAdMobBanner(String unitId) {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(unitId);

        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        bannerContainer.addView(adView);
    }




public void loadFolders() {

    // MediaColumns.DATA and Video.Media.DATA name the same column, so column_index_data and
    // column_index_path below point at the same value.
    String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

    int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
    // These lookups discard their index; they only make the call throw IllegalArgumentException if
    // a column is missing.
    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
    cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
    int column_index_path = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
    while (cursor.moveToNext()) {
        String absolutePathOfVideo = cursor.getString(column_index_data);
        Log.e("Column", absolutePathOfVideo);
        String filename = absolutePathOfVideo.substring(absolutePathOfVideo.lastIndexOf("/") + 1);
        Log.e("filename", filename);
        filename = "/" + filename;
        String path = cursor.getString(column_index_path);
        // For example, ".../DCIM/Camera/a.mp4" gives "/a.mp4", and removing it leaves
        // ".../DCIM/Camera". The slash is prepended so the folder path loses its trailing
        // separator.
        path = path.replace(filename, "");

        folderPaths.add(path);
    }
    cursor.close();

    // Remove duplicate folders
    Set<String> folderPathSet = new HashSet<>();
    // The HashSet keeps one copy per path, but its iteration order is not defined, so the folder
    // order no longer follows the DATE_TAKEN DESC sort.
    folderPathSet.addAll(folderPaths);
    folderPaths.clear();
    folderPaths.addAll(folderPathSet);
    for (int z = 0; z < folderPaths.size(); z++) {
        Log.e("FolderName", folderPaths.get(z));
        String dirPath = folderPaths.get(z);
        // The last segment becomes the shown name, so ".../DCIM/Camera" gives "Camera".
        String name = dirPath.substring(dirPath.lastIndexOf("/") + 1);
        Log.e("filename", name);
        Log.e("path", dirPath);


        folderNames.add(name);

    }

    folderAdapter = new FolderAdapter(ShowFolder.this, folderNames, folderPaths);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    folderRecycler.setLayoutManager(mLayoutManager);
    folderRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    folderRecycler.setAdapter(folderAdapter);
}



    public void loadFacebookBanner() {

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getStringPref(AdConfig.fbBannerKey), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_folder);
        titleText = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_img);
        folderRecycler = findViewById(R.id.recycler_view);
        bannerContainer = findViewById(R.id.banner_container);

        adConfig = new AdConfig(this);

        if (adConfig.getAdsStatus() == 0) {
            String bannerId = adConfig.getStringPref(AdConfig.bannerKey);
            loadAdMobBanner(bannerId);
        } else {
            loadFacebookBanner();
        }


        // Both lists must exist before loadFolders, which appends to them.
        folderPaths = new ArrayList<>();
        folderNames = new ArrayList<>();

        loadFolders();


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 100, loadFolders runs once per granted entry and the toast shows once per
        // denied entry.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders();

                } else {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

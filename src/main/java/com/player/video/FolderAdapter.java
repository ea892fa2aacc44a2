/*
 * Recycler adapter that lists video folders, each row showing a folder name and how many .mp4 or
 * .gif files sit directly inside that folder. Names and paths arrive as two parallel lists that
 * must stay index-aligned, because row i reads both at index i. Tapping a row asks either the
 * AdMob or the Facebook interstitial manager, chosen by AdConfig's ads status, to show an ad. Once
 * that manager calls back, All_video_show is opened with the folder's file list and name. adPrefs
 * is built when a view holder is created, and the click handlers depend on it.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xhdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    ArrayList<String> folderNames = new ArrayList<>();
    ArrayList<String> folderPaths = new ArrayList<>();
    ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Assigned in createFolderViewHolder, so it is null until the first row has been created; only
     * click handlers attached after that read it.
     */
    AdConfig adPrefs;
    Context context;

    public FolderAdapter(Context context, ArrayList<String> folderNames, ArrayList<String> folderPaths) {
        this.folderNames = folderNames;
        this.folderPaths = folderPaths;
        this.context = context;
    }

    /**
     * Scans a single directory level and ignores subfolders. Names are matched by case-sensitive
     * suffix, so "clip.mp4" counts but "CLIP.MP4" does not. listFiles returns null for a path that
     * is not a readable directory, and that case yields an empty list.
     */
    public static ArrayList<File> listVideoFiles(File directory) {
        Log.e("FILE", directory.getAbsolutePath());
        ArrayList<File> videoFiles = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!videoFiles.contains(file)) {
                        videoFiles.add(file);
                    }
                }
            }
        } else {
            Log.e("FILES", "NODATAFOUND");
        }
        return videoFiles;
    }

    @Override
    public int getItemCount() {
        Log.e("SizeOfFolder", String.valueOf(folderNames.size()));
        return folderNames.size();
    }

    @Override

    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is
        // recycled only for the same position and a new holder is created for each row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFolderViewHolder builds every holder this adapter returns.
        bindFolder((FolderViewHolder) holder, position);

    }

    //Binding folder data to the ViewHolder
    public void bindFolder(FolderViewHolder holder, final int position) {
        holder.folderName.setText(folderNames.get(position));

        // Catches the case where folderPaths is shorter than folderNames: the row keeps its name
        // but gets no count and no new click handler.
        try {
            //List of Video files in a Folder
            final ArrayList<File> videos = listVideoFiles(new File(folderPaths.get(position)));
            int size = videos.size();
            //Display Number of Video in a Folder
            holder.videoCount.setText(size + " videos");
            holder.folderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 0 selects AdMob; any other value selects Facebook.
                    if (adPrefs.getAdsStatus() == 0) {
                        AdMobInterstitialManager.getInstance().showAd(new AdMobInterstitialManager.AdMobDismissListener() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(context, All_video_show.class);
                                // The ArrayList of File is passed as a Serializable extra; both
                                // types implement Serializable.
                                intent.putExtra("fileList", videos);
                                // position was captured when the row was bound, so it names the
                                // folder that was bound to this holder.
                                intent.putExtra("folder", folderNames.get(position));
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbDismissListener() {
                            @Override
                            public void onDismissed() {
                                Intent intent = new Intent(context, All_video_show.class);
                                intent.putExtra("fileList", videos);
                                intent.putExtra("folder", folderNames.get(position));
                                context.startActivity(intent);
                            }
                        });
                    }

                }
            });
        } catch (IndexOutOfBoundsException e) {
            Log.e("FolderAdapter", "Somgthing Wrong !!");
        }
    }

    //View HOlder for RecyclerView
    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        //Using LayoutInflater From Folder_List_Row
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_row, parent, false);
        // A new AdConfig is made for each created holder, which here means once per row.
        adPrefs = new AdConfig(context);
        //Return of View Holder Base For Folder Adapter
        return new FolderViewHolder(view);
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {
        //Creating Two TextView for store Folder name and Number of Videos
        //And Relative layout for all Containers
        public TextView folderName;
        public TextView videoCount;
        RelativeLayout folderContainer;


        public FolderViewHolder(View itemView) {
            super(itemView);
            folderName = itemView.findViewById(R.id.txt_name);
            videoCount = itemView.findViewById(R.id.txt_number);
            folderContainer = itemView.findViewById(R.id.video_folder);
        }
    }
}

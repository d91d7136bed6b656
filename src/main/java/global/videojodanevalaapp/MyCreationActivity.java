/*
 * Lists the video files found in the app's output folder, and lets the user play, delete or share
 * each one; a banner ad is shown only when a network is up. onCreate sets up the views and then
 * runs LoadVideosTask, which clears the list, scans outputDir off the main thread, and then
 * attaches a new MyAlbum_Adapter that reads the shared videos field. Each row's toolbar gets a
 * MenuItemClickListener bound to its VideoFile, which looks up that file's current index when an
 * item is clicked. System back and the back icon both lead to StartActivity.
 */
package global.videojodanevalaapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.FileUtils;
import unnamed.VideoFile;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is computed once when the class loads and is shared by every instance: the
     * external storage root plus the configured folder name.
     */
    public static File outputDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/");
    /**
     * Shared by the load task and the adapter; doInBackground replaces this reference with a new
     * list instead of filling it, so the adapter must read it only after the scan finishes.
     */
    public ArrayList<VideoFile> videos;
    public ImageView backButton;
    public RecyclerView albumList;
    public AdView adView;
    public MyAlbum_Adapter adapter;

    @Override
    public void onBackPressed() {
        // Opens StartActivity explicitly instead of popping the back stack, because StartActivity
        // finishes itself after launching this screen.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adView=findViewById(R.id.adView);
        // With no active or connecting network the ad view is removed from the layout and no ad
        // request is made.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        videos = new ArrayList<>();
        initViews();
        // The task ignores its parameters, so an empty array is passed.
        new LoadVideosTask().execute(new String[0]);
    }

    public final void initViews() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        albumList = findViewById(R.id.rv_my_album);
        // One span, so the grid lays items out as a single vertical column.
        albumList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so null is checked before
        // the connection state.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public class LoadVideosTask extends AsyncTask<String, String, String> {

        public ProgressDialog dialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(MyCreationActivity.this);
            this.dialog.setMessage("Loading...");
            this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Runs on the UI thread before the scan and empties both the activity list and
            // FileUtils' shared list, so a repeated load does not add to earlier results.
            videos.clear();
            FileUtils.fileList.clear();
            this.dialog.show();
        }

        @Override
        public String doInBackground(String... paths) {
            // Runs on a worker thread and assigns a whole new list; the String result is unused,
            // so null is returned.
            MyCreationActivity.this.videos = FileUtils.getFiles(outputDir, "video", MyCreationActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            // The adapter is created only here, after the list has been replaced, because it reads
            // videos directly on every bind and count.
            MyCreationActivity.this.adapter = new MyAlbum_Adapter();
            MyCreationActivity.this.albumList.setAdapter(MyCreationActivity.this.adapter);
        }
    }

    public class MyAlbum_Adapter extends RecyclerView.Adapter<MyAlbum_Adapter.AlbumViewHolder> {

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView title;
            public Toolbar toolbar;

            public AlbumViewHolder(View itemView) {
                super(itemView);
                this.thumb = itemView.findViewById(R.id.list_item_video_thumb);
                this.title = itemView.findViewById(R.id.list_item_video_title);
                this.toolbar = itemView.findViewById(R.id.list_item_video_toolbar);
            }
        }

        public MyAlbum_Adapter() {
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.my_album_item, null));
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, final int position) {
            // Binds by position into the current list; the click listener reads the holder's
            // current position, so a later removal above it still opens the video it shows.
            Glide.with((Activity) MyCreationActivity.this).load(videos.get(position).path).into(holder.thumb);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the path to the player through the video_path extra, which
                    // PlayVideoFromMyCreationActivity reads, and then closes this list.
                    MyCreationActivity.this.startActivity(new Intent(MyCreationActivity.this, PlayVideoFromMyCreationActivity.class).putExtra("video_path", videos.get(holder.getAdapterPosition()).path));
                    MyCreationActivity.this.finish();
                }
            });
            // Only the file name part of the path is shown as the title.
            holder.title.setText(new File(videos.get(position).path).getName());
            // The listener holds the VideoFile object rather than the position, so a later removal
            // does not make it act on the wrong row.
            MyCreationActivity.setToolbarMenu(holder.toolbar, R.menu.home_item_exported_video_local_menu, new MenuItemClickListener(videos.get(position)));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    public static void setToolbarMenu(Toolbar toolbar, int menuRes, Toolbar.OnMenuItemClickListener listener) {
        // Clears the menu first because recycled holders already carry a menu from an earlier
        // bind, and inflating again would add the items a second time.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(listener);
    }

    public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        public VideoFile video;

        public MenuItemClickListener(VideoFile video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Finds the index by equality when the item is clicked. For example, with [a, b, c],
            // once b is deleted, c's listener finds index 1 instead of its original 2.
            final int position = videos.indexOf(this.video);
            switch (item.getItemId()) {
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this, R.style.Theme_MovieMaker_AlertDialog);
                    builder.setTitle("Delete Video !");
                    builder.setMessage("Are you sure to delete " + new File(videos.get(position).path).getName() + " ?");
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the entry, deletes its file by the removed entry's path, and
                            // then reports this single removal so the rows below slide up without
                            // a full rebind.
                            FileUtils.deleteFile(videos.remove(position).path);
                            MyCreationActivity.this.adapter.notifyItemRemoved(position);
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
                case R.id.action_share_native:
                    File shareFile = new File(videos.get(position).path);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.SUBJECT", new File(videos.get(position).path).getName());
                    intent.putExtra("android.intent.extra.TITLE", new File(videos.get(position).path).getName());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(MyCreationActivity.this, "global.videojodanevalaapp.provider", shareFile));
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(shareFile + "")));
                    }
                    MyCreationActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
                    break;
            }
            // Both handled actions still report the click as not consumed.
            return false;
        }
    }
}

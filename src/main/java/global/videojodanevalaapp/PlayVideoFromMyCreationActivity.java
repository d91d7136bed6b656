/*
 * Plays one video full screen from the path in the video_path extra, with standard playback
 * controls anchored to the player; the back icon and system back both close the screen.
 */
package global.videojodanevalaapp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class PlayVideoFromMyCreationActivity extends AppCompatActivity implements View.OnClickListener{

    public VideoView videoView;
    public String videoPath;
    public ImageView backButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This is the only case, so the missing break changes nothing.
            case R.id.ivBack:onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_from_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Null if the activity was started without this extra.
        videoPath = getIntent().getStringExtra("video_path");
        initPlayer();
    }

    public final void initPlayer() {
        videoView = findViewById(R.id.vvMyCreationVideo);
        videoView.setVideoURI(Uri.parse(videoPath));
        MediaController mediaController = new MediaController(this);
        // The controller is anchored to the video view so its controls appear over it, and it
        // drives that view's playback.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // Playback starts as soon as the screen is built, and the controller is attached before
        // the start.
        videoView.start();

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
    }
}

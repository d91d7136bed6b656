/*
 * Plays a finished video from the app's output folder and offers ways to share it or go home.
 * onCreate builds the file path from the FILENAME extra, creates and loads an interstitial ad, and
 * wires every button to onClick. The player starts by itself once prepared. Each share case builds
 * a fresh ACTION_SEND intent for that path. The home button opens the creations screen, shows the
 * ad if one is loaded, and closes this screen.
 */
package com.talmedex.video.jodne.wala.apps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import global.videojodanevalaapp.MyCreationActivity;
import global.videojodanevalaapp.R;

import java.io.File;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.InterstitialAd;

public class SavedActivity extends AppCompatActivity implements View.OnClickListener {
    public EasyVideoPlayer videoPlayer;
    public ImageView shareFacebook, shareInstagram, shareWhatsapp, shareMore, shareTwitter, shareHike, homeButton;
    /**
     * Overwritten by every share click; it holds only the Uri from the latest click.
     */
    public Uri shareUri;
    public String videoPath;
    public File videoFile;
    /**
     * Created once in onCreate and reloaded after each close, so a later showAd can find a loaded
     * ad.
     */
    public InterstitialAd interstitialAd;

    /**
     * A static route to loadAd, called from the ad listener with this activity.
     */
    public static void reloadAd(SavedActivity activity) {
        activity.loadAd();
    }

    /**
     * Dereferences interstitialAd, so createAd must run first; onCreate keeps that order.
     */
    public final void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds a new ad to this activity with the unit id from resources. Only the close callback
     * acts: it reloads. A failed load does nothing, so isLoaded stays false and showAd skips
     * showing.
     */
    public final InterstitialAd createAd() {
        InterstitialAd floatingAd = new InterstitialAd(this);
        floatingAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        floatingAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                reloadAd(SavedActivity.this);
            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return floatingAd;
    }

    public final void showAd() {
        // Showing is skipped if the ad is missing or not yet loaded; nothing is retried here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //get data from intent
        videoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + getIntent().getStringExtra("FILENAME");
        // Example: FILENAME "a.mp4" gives "<external storage>/<outputFolder>/a.mp4". A missing extra
        // puts the text "null" in the path.
        videoFile = new File(videoPath);
        // Assigns the field before loadAd uses it.
        interstitialAd = createAd();
        loadAd();


        shareFacebook = findViewById(R.id.shareFacebook);
        shareInstagram = findViewById(R.id.shareInstagram);
        shareWhatsapp = findViewById(R.id.shareWhatsapp);
        shareMore = findViewById(R.id.shareMore);
        videoPlayer = findViewById(R.id.savedVideoView);
        shareTwitter = findViewById(R.id.sharetwitter);
        shareHike = findViewById(R.id.sharehike);
        homeButton = findViewById(R.id.Iv_home);
        // With controls disabled the screen only plays the video; onPrepared also hides them once
        // playback starts.
        videoPlayer.disableControls();

        // Only onPrepared acts. Errors, completion, retry and taps on the frame get no response.
        videoPlayer.setCallback(new EasyVideoCallback() {

            @Override
            public void onClickVideoFrame(EasyVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onStarted(EasyVideoPlayer player) {

            }

            @Override
            public void onPaused(EasyVideoPlayer player) {

            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {
                // Gives auto-play: as soon as the source set below is prepared, playback starts
                // without user input.
                player.start();
                player.hideControls();
            }

            @Override
            public void onPreparing(EasyVideoPlayer player) {

            }

            @Override
            public void onError(EasyVideoPlayer player, Exception e) {

            }

            @Override
            public void onRetry(EasyVideoPlayer player, Uri source) {

            }

            @Override
            public void onSubmit(EasyVideoPlayer player, Uri source) {

            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {

            }
        });
        // Set after the callback, so the onPrepared start is in place before preparation finishes.
        videoPlayer.setSource(Uri.parse(videoPath));

        shareFacebook.setOnClickListener(this);
        shareInstagram.setOnClickListener(this);
        shareWhatsapp.setOnClickListener(this);
        shareMore.setOnClickListener(this);
        shareTwitter.setOnClickListener(this);
        shareHike.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Each share case builds its own local intent. Only shareUri is shared between cases.
        switch (v.getId()) {

            case R.id.Iv_home:
                // The next screen is started, then the ad is shown over it if it is loaded. finish
                // removes this screen, so back from the creations screen does not return here.
                startActivity(new Intent(this, MyCreationActivity.class));
                showAd();
                finish();
                break;

            case R.id.shareFacebook:

                // The content Uri comes from the app's FileProvider authority and the file from
                // onCreate. It is computed on every API level but used only from 24 up.
                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent fshareIntent = new Intent(Intent.ACTION_SEND);
                fshareIntent.setType("video/*");
                fshareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Created By : " + AppInfo.creatorName);
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 sending FIle on intent ;
                    fshareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // previous support
                    fshareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                }
                try {
                    // setPackage limits the send to one app. If that app is absent, startActivity
                    // throws an ActivityNotFoundException, which is caught here and shown as a
                    // toast.
                    fshareIntent.setPackage("com.facebook.katana");
                    startActivity(fshareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps as the previous case; only the target package and the toast text differ.
            case R.id.sharetwitter:

                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent tshareIntent = new Intent(Intent.ACTION_SEND);
                tshareIntent.setType("video/*");
                tshareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Created By : " + AppInfo.creatorName);
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 sending FIle on intent ;
                    tshareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // previous support
                    tshareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                }
                try {
                    tshareIntent.setPackage("com.twitter.android");
                    startActivity(tshareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            // The stream extra is chosen by API level below.
            case R.id.shareInstagram:
                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent instashareIntent = new Intent(Intent.ACTION_SEND);
                instashareIntent.setType("video/*");
                // Unlike the other share cases this one adds no caption text. Its try also covers
                // the stream setup, and a failure prints the stack trace as well as showing the
                // toast.
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // From API 24 sending FIle on intent ;
                        instashareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    } else {
                        // previous support
                        instashareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    instashareIntent.setPackage("com.instagram.android");
                    startActivity(instashareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Instagram app not found", Toast.LENGTH_SHORT).show();

                }
                break;
            // Same steps as the other single-app cases, aimed at a different package.
            case R.id.sharehike:
                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent hshareIntent = new Intent(Intent.ACTION_SEND);
                hshareIntent.setType("video/*");
                hshareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Created By : " + AppInfo.creatorName);
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 sending FIle on intent ;
                    hshareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // previous support
                    hshareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                }
                try {
                    hshareIntent.setPackage("com.bsb.hike");
                    startActivity(hshareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps again. The caption pairs the app name with the creator name from AppInfo.
            case R.id.shareWhatsapp:

                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Created By : " + AppInfo.creatorName);
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 sending FIle on intent ;
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // previous support
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                }
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shareMore:
                // No package is set, so the chooser lists every app that accepts a video send.
                shareUri = FileProvider.getUriForFile(SavedActivity.this, "global.videojodanevalaapp.provider", videoFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Created By : " + AppInfo.creatorName);
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 sending FIle on intent ;
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // previous support
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                }
                try {
                    startActivity(Intent.createChooser(intent, "Share Your Name Art"));
                } catch (Exception e) {
                    // A failure here shows the same text as the single-app case above.
                    Toast.makeText(getApplicationContext(), "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Clicks from any other view do nothing.
            default:
                break;
        }
    }
}

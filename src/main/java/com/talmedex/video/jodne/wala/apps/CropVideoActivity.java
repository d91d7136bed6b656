/*
 * Plays the video given in the VIDEOPATH extra. Once the player is prepared, it sizes a crop
 * overlay to the video's aspect ratio inside a square area as wide as the screen. The range seek
 * bar holds the start and end in milliseconds; changing it seeks the player and updates the time
 * labels, and the play button moves the timeline with a ValueAnimator across that range. On save,
 * calculateCropRect converts the crop window edges from overlay pixels to video pixels, and
 * trimVideo passes that rectangle and the range in seconds to EpEditor.crop, with progress shown
 * in a dialog. An interstitial ad is loaded at creation, loaded again after each close, and shown
 * after a successful save.
 */
package com.talmedex.video.jodne.wala.apps;

import VideoHandle.EpEditor;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.github.shchurov.horizontalwheelview.HorizontalWheelView;
import com.warkiz.widget.IndicatorSeekBar;

import global.videojodanevalaapp.R;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.CompletionListener;
import unnamed.EditCallback;
import unnamed.ErrorListener;
import unnamed.FileUtils;
import unnamed.InterstitialAd;
import unnamed.PreparedListener;
import unnamed.SeekChangeListener;
import unnamed.SeekParams;
import unnamed.TimeFormatter;

/**
 * Lets the user choose a time range and a crop rectangle on one video. It then writes a trimmed,
 * cropped mp4 under AppConfig.outputFolder and opens SavedActivity with its file name.
 */
public class CropVideoActivity extends AppCompatActivity {

    public CropImageView cropView;
    public RoundCornerProgressBar cropProgressBar;
    public RelativeLayout middleLayout;
    public RelativeLayout.LayoutParams cropLayoutParams;

    /**
     * The float copies make the scaling in calculateCropRect divide in floating point; the int
     * results are truncated only at the end.
     */
    public float videoWidthF, videoHeightF, viewWidth, viewHeight, progress;
    /**
     * Crop edges in video pixels, written only by calculateCropRect.
     */
    public int cropTopPx, cropBottomPx, cropLeftPx, cropRightPx;
    /**
     * Copies of the pixel edges plus the derived size that trimVideo passes to EpEditor.crop.
     */
    public int cropTop, cropBottom, cropLeft, cropRight, cropWidth, cropHeight;

    /**
     * Stays "" until a save with a non-empty path builds a name; trimVideo returns it, and
     * onSuccess sends it to SavedActivity.
     */
    public String videoPath, outputFileName = "";
    /**
     * Screen width in pixels, used as the side of the square middle area that bounds the crop
     * overlay.
     */
    public int videoWidth, videoHeight, maxCropSize;
    public IndicatorSeekBar timeLine;
    public SeekBarRangedView  rangeSeekBar;
    public VideoView videoView;
    public ImageView cancelButton, saveButton, portraitCropButton, landscapeCropButton, customCropButton, squareCropButton,
            threeTwoCropButton, playButton, stopButton;

    {
        // The player instance is created but not kept
        new MediaPlayer();
    }

    public Dialog processDialog, waitDialog;
    public MediaMetadataRetriever metadataRetriever;
    public HorizontalScrollView videoControl;
    public ValueAnimator playAnimator;
    /**
     * Start of the selected range in milliseconds, set in onChanged; the play button moves the
     * timeline back here before animating.
     */
    public long seekPosition;
    public ProgressDialog trimDialog;
    public HorizontalWheelView startWheel, endWheel;
    public TextView startTimeText, endTimeText, trimTimeText;
    /**
     * Static, so the last prepared duration (milliseconds) is shared by every instance of this
     * screen.
     */
    public static long videoDuration;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        // Creates the output folder up front so the encoder's output path has a parent directory.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Intent intent = getIntent();
        middleLayout = findViewById(R.id.middle);
        LinearLayout.LayoutParams middleParams = (LinearLayout.LayoutParams)middleLayout.getLayoutParams();
        // Makes the middle area a square with the screen width as its side; the crop overlay is
        // fitted inside it in onPrepared.
        maxCropSize = FileUtils.getScreenWidth();
        middleParams.width = maxCropSize;
        middleParams.height = maxCropSize;
        middleLayout.setLayoutParams(middleParams);

        videoPath = intent.getStringExtra("VIDEOPATH");
        videoView = findViewById(R.id.videoView);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        videoControl = findViewById(R.id.videoControl);
        timeLine = findViewById(R.id.timeLine);
        // The timeline and the control strip stay unusable until onPrepared knows the duration.
        timeLine.setEnabled(false);
        timeLine.setUserSeekAble(true);
        videoControl.setVisibility(View.INVISIBLE);
        cancelButton = findViewById(R.id.cancelButton);
        saveButton = findViewById(R.id.saveButton);
        playButton = findViewById(R.id.iv_play);
        stopButton = findViewById(R.id.iv_stop);
        startWheel = findViewById(R.id.startWheelView);
        endWheel = findViewById(R.id.endWheelView);
        startTimeText = findViewById(R.id.startTime);
        endTimeText = findViewById(R.id.endTime);
        trimTimeText = findViewById(R.id.trimTime);
        cropView = findViewById(R.id.cropperView);
        customCropButton = findViewById(R.id.iv_custom_crop);
        portraitCropButton = findViewById(R.id.iv_portrait_crop);
        landscapeCropButton = findViewById(R.id.iv_landscape_crop);
        squareCropButton = findViewById(R.id.iv_square_crop);
        threeTwoCropButton = findViewById(R.id.iv_threetwo_crop);

        customCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setFixedAspectRatio(false);
            }
        });

        portraitCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setFixedAspectRatio(true);
                // 8:16 is a 1:2 portrait window; the landscape button below uses 2:1, and the
                // square button uses 10:10, which is 1:1.
                cropView.setAspectRatio(8, 16);
            }
        });

        landscapeCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(16, 8);
            }
        });

        threeTwoCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(3, 2);
            }
        });

        squareCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(10, 10);
            }
        });

        startWheel.setMarksCount(50);
        endWheel.setMarksCount(50);

        trimDialog = new ProgressDialog(this);
        trimDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        trimDialog.setMax(100);
        trimDialog.setCancelable(false);
        trimDialog.setCanceledOnTouchOutside(false);
        trimDialog.setTitle("Trimming video...please wait");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After release the reference is set to null, so a second tap, or the back key
                // after this, does nothing.
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.release();
                    videoView = null;
                    finish();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    // Converts the range from milliseconds to seconds as start and length; for
                    // example, a selection of 2500 to 7500 ms gives startTrim 2.5 and duration
                    // 5.0.
                    trimVideo(videoPath, rangeSeekBar.getSelectedMinValue()/1000, (rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue())/1000);
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (!videoView.isPlaying()) {
                        videoView.start();
                        // Moves the timeline back to the range start before the animator takes
                        // over.
                        timeLine.setProgress(seekPosition);
                        // Runs from range start to range end over a span equal to the range
                        // length, so a 2000 to 6000 ms selection animates for 4000 ms and the
                        // value follows playback roughly in real time.
                        playAnimator = ValueAnimator.ofInt(Math.round(rangeSeekBar.getSelectedMinValue()), Math.round(rangeSeekBar.getSelectedMaxValue()));
                        playAnimator.setDuration(Math.round(rangeSeekBar.getSelectedMaxValue()) - Math.round(rangeSeekBar.getSelectedMinValue()));
                        playAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                                timeLine.setProgress((int) updatedAnimation.getAnimatedValue());
                                // When the animation has used its full duration, playback pauses
                                // and goes back to the range start, which keeps preview inside the
                                // selection.
                                if (playAnimator.getCurrentPlayTime() >= playAnimator.getDuration()) {
                                    if (videoView != null) {
                                        videoView.pause();
                                        videoView.seekTo(Math.round(rangeSeekBar.getSelectedMinValue()));
                                    }
                                }
                            }
                        });
                        playAnimator.start();
                    }
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        if (playAnimator != null && (playAnimator.isRunning())) {
                            playAnimator.end();
                        }
                    }
                }
            }
        });

        timeLine.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void onSeeking(IndicatorSeekBar indicatorSeekBar) {
                // Dragging the timeline to its maximum pauses playback.
                if (indicatorSeekBar.getProgressFloat() >= indicatorSeekBar.getMax()) {
                    if (videoView != null) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    }
                }
            }

            @Override
            public void onSeekStart(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeekEnd(SeekParams seekParams) {

            }

        });

        videoView.setVideoPath(videoPath);
        videoView.showControls();

        videoView.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion() {
                // Reloading the same path prepares the player again, so onPrepared runs again and
                // resets the seek bar and timeline maximums.
                videoView.reset();
                videoView.setVideoPath(videoPath);
            }
        });

        videoView.setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared() {

                // Reads the dimensions from the file itself, because the overlay is sized from the
                // real video width and height.
                metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(videoPath);
                videoWidth = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                try {
                    metadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                cropLayoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
                // Every branch scales the longer side to maxCropSize and keeps the aspect ratio.
                // With a screen of 1080: a 1920×1080 video gives 1080×607 (1080 / 1.777…
                // truncated), a 640×360 video gives 360 × 1.6875 = 607.5, so 1080×607, and a
                // 720×1280 video gives 607×1080.
                if (videoWidth >= videoHeight) {
                    if (videoWidth >= maxCropSize) {
                        cropLayoutParams.width = maxCropSize;
                        cropLayoutParams.height = (int) (maxCropSize/((float)videoWidth/videoHeight));
                    }
                    else {
                        cropLayoutParams.width = maxCropSize;
                        cropLayoutParams.height = (int) (videoHeight * ((float)maxCropSize/videoWidth));
                    }
                }
                else {
                    if (videoHeight >= maxCropSize) {
                        cropLayoutParams.width = (int) (maxCropSize/((float)videoHeight/videoWidth));
                        cropLayoutParams.height = maxCropSize;
                    }
                    else {
                        cropLayoutParams.width = (int) (videoWidth * ((float)maxCropSize/videoHeight));
                        cropLayoutParams.height = maxCropSize;
                    }
                }


                cropView.setLayoutParams(cropLayoutParams);
                // A new ARGB_8888 bitmap starts fully transparent; giving the cropper one of
                // exactly the overlay size makes its crop window coordinates cover the overlay
                // area.
                cropView.setImageBitmap(Bitmap.createBitmap(cropLayoutParams.width, cropLayoutParams.height, Bitmap.Config.ARGB_8888));

                // The player reports the duration in milliseconds; it becomes the maximum of both
                // the range bar and the timeline.
                videoDuration = videoView.getDuration();
                rangeSeekBar.setMaxValue(videoDuration);

                videoControl.setVisibility(View.VISIBLE);
                timeLine.setEnabled(true);
                timeLine.setMax(videoDuration);
                timeLine.setMin(0);
            }
        });

        videoView.setOnErrorListener(new ErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // On error the player is reset and the same file is loaded again; returning false
                // passes the error on to the player's default handling.
                videoView.reset();
                videoView.setVideoPath(videoPath);
                return false;
            }
        });

        try {
            rangeSeekBar.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
                @Override
                public void onChanging(SeekBarRangedView seekBarRangedView, float currentMinValue, float currentMaxValue) {
                    // Moving a range thumb stops preview so the player and animator don't keep
                    // running through the old range.
                    if (videoView != null) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            if (playAnimator.isRunning()) {
                                playAnimator.end();
                            }
                        }
                    }
                }

                @Override
                public void onChanged(SeekBarRangedView seekBarRangedView, float currentMinValue, float currentMaxValue) {
                    // Rounded to whole milliseconds; 1234.6 becomes 1235 for the seek, the labels
                    // and the timeline.
                    seekPosition = Math.round(currentMinValue);
                    if (videoView != null) {
                        videoView.seekTo(Math.round(currentMinValue));
                    }
                    startTimeText.setText("Start : " + TimeFormatter.format(Math.round(currentMinValue)));
                    endTimeText.setText("End : " + TimeFormatter.format(Math.round(currentMaxValue)));
                    // The trim label shows the difference of the two rounded ends, for example
                    // 7500 − 2500 = 5000 ms.
                    trimTimeText.setText("Trim : " + TimeFormatter.format(Math.round(currentMaxValue) - Math.round(currentMinValue)));
                    timeLine.setProgress(seekPosition);
                }

            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        startWheel.setListener(new HorizontalWheelView.Listener() {});

        endWheel.setListener(new HorizontalWheelView.Listener() {});

    }

    /**
     * Returns at once with the name chosen for this save, before encoding finishes; if videoPath
     * is null or empty, nothing is encoded, no dialog is shown, and the previous outputFileName is
     * returned ("" if none was built yet).
     */
    public String trimVideo(String videoPath, float startTrim, float duration) {
        processDialog = createProcessDialog();
        // The pixel edges must be recomputed from the current crop window before they are copied
        // below.
        calculateCropRect();

        cropTop = cropTopPx;
        cropBottom = cropBottomPx;
        cropLeft = cropLeftPx;
        cropRight = cropRightPx;

        // For example, left 480 and right 1440 give cropWidth 960; height comes from top and
        // bottom the same way.
        cropWidth = cropRight - cropLeft;
        cropHeight = cropBottom - cropTop;

        if ((videoPath != null) && (!"".equals(videoPath))) {

            // The name joins two random numbers from 0 to 9999 with no separator; for example, 42
            // and 7 give "video-427.mp4".
            outputFileName = "video-" + new Random().nextInt(10000) + new Random().nextInt(10000);
            outputFileName += ".mp4";
            String outputPath = Environment.getExternalStorageDirectory().getPath() + "/" +
                    AppConfig.outputFolder + "/" + outputFileName;

            // The wait dialog can't be cancelled, so it stays up until onSuccess or onFailure
            // dismisses it.
            processDialog.show();

            EpEditor.crop(this.videoPath, outputPath, cropWidth, cropHeight, cropLeft, cropTop, startTrim, duration, new EditCallback() {
                @Override
                public void onProgress(float percent) {
                    // The value goes through a field and runOnUiThread because the progress bar
                    // may only be updated on the UI thread. It is multiplied by 100, so 0.35 shows
                    // as 35.
                    progress = percent;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cropProgressBar.setProgress(progress * 100);
                        }
                    });
                }

                @Override
                public void onFailure() {
                    // On failure only the dialog closes; the screen stays open so the user can try
                    // again.
                    processDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    // The handler is called once for the new file and once for its folder.
                    FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + outputFileName));
                    FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/"));
                    processDialog.dismiss();
                    Intent callSavedActivity = new Intent(CropVideoActivity.this.getApplicationContext(), SavedActivity.class);
                    callSavedActivity.putExtra("FILENAME", outputFileName);
                    startActivity(callSavedActivity);
                    // Finishing and releasing the player happen after SavedActivity is started;
                    // the ad is shown last.
                    finish();
                    if (videoView != null) {
                        videoView.release();
                        videoView = null;
                    }

                    CropVideoActivity.showInterstitialFor(CropVideoActivity.this);
                }
            });
        }

        return outputFileName;
    }

    /**
     * Scales each edge by video size over overlay size. For example, with a 1920×1080 video in a
     * 1080×607 overlay, a left edge at 270 gives 270 × 1920 / 1080 = 480, and a top edge at 100
     * gives 100 × 1080 / 607 = 177.9, truncated to 177.
     */
    public void calculateCropRect() {

        videoWidthF = videoWidth;
        videoHeightF = videoHeight;
        // Uses the overlay's current laid-out size, so the result is valid only after onPrepared
        // has sized the overlay and layout has run.
        viewWidth = cropView.getWidth();
        viewHeight = cropView.getHeight();

        // 将裁剪框坐标从视图尺寸换算为视频像素
        cropLeftPx = (int) ((Edge.LEFT.getCoordinate() * videoWidthF) / viewWidth);
        cropRightPx = (int) ((Edge.RIGHT.getCoordinate() * videoWidthF) / viewWidth);
        cropTopPx = (int) ((Edge.TOP.getCoordinate() * videoHeightF) / viewHeight);
        cropBottomPx = (int) ((Edge.BOTTOM.getCoordinate() * videoHeightF) / viewHeight);
    }

    /**
     * Each call builds a new dialog and points cropProgressBar at its bar; onProgress updates
     * whichever bar was assigned last.
     */
    public final Dialog createProcessDialog() {
        waitDialog = new Dialog(this, R.style.MyDialogTheme);
        waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitDialog.setContentView(R.layout.dialog_progress_wait);
        waitDialog.setCancelable(false);
        cropProgressBar = waitDialog.findViewById(R.id.processProgressBar);
        cropProgressBar.setSecondaryProgress(100);
        cropProgressBar.setProgress(0);
        return waitDialog;
    }

    public static void showInterstitialFor(CropVideoActivity act) {
        act.showInterstitialIfLoaded();
    }

    public static void loadInterstitialFor(CropVideoActivity act) {
        act.loadInterstitialAd();
    }

    /**
     * Needs interstitialAd to exist already, which is why onCreate creates it just before loading
     * it.
     */
    public final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public final InterstitialAd createInterstitialAd() {
        String interstitialAdID = getString(R.string.interstitial_full_screen);
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdID);
        // Only the close event acts: it loads a new ad so one can be ready for the next save.
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdClosed() {
                CropVideoActivity.loadInterstitialFor(CropVideoActivity.this);
            }
        });

        return interstitialAd;
    }

    public final void showInterstitialIfLoaded() {
        // Shows only when interstitialAd is non-null and isLoaded returns true; otherwise nothing
        // happens.
        if (null != interstitialAd && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; once the player has been released and set to null,
        // pressing back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                videoView.release();
                videoView = null;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the back and cancel paths, this keeps the reference non-null, which onRestart
        // needs in order to load the path again.
        if (videoView != null) {
            videoView.release();
        }
    }

    // onStop released the player, so a return to this screen prepares the video again.
    @Override
    public void onRestart() {
        super.onRestart();
        if (videoView != null) {
            videoView.setVideoPath(videoPath);
        }
    }

}

/*
 * Acts as the main video-editing screen. The user picks a video through PickVideoActivity and it
 * plays in a VideoView, with a transparent canvas layout sized over it. Once the player is
 * prepared, it records the duration and the native size that later jobs read. Each processing
 * button either opens another screen (trim, crop, merge modes) or runs an EpEditor job. Each job
 * writes to a randomly named file in AppConfig.outputFolder on external storage, drives a fresh
 * progress dialog from the job's callbacks, and on success opens SavedActivity with the file name
 * and tries to show an interstitial ad. Most editing actions are gated by the static videoLoaded
 * flag, so a video must be picked before they do anything.
 */
package com.talmedex.video.jodne.wala.apps;

import VideoHandle.EpEditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.miveren.widget.animatedpieview.AnimatedPieView;
import com.warkiz.widget.IndicatorSeekBar;

import global.videojodanevalaapp.R;
import global.videojodanevalaapp.StartActivity;

import java.io.File;
import java.io.InputStream;
import java.util.Random;

import unnamed.AppConfig;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditCallback;
import unnamed.FileUtils;
import unnamed.ImageCropper;
import unnamed.ImageOverlay;
import unnamed.InterstitialAd;
import unnamed.MediaClip;
import unnamed.PieChartData;
import unnamed.PieSlice;
import unnamed.UriPathResolver;

/**
 * One onClick serves every button, because initViews registers this activity as the click listener
 * for each of them and onClick dispatches on the view id.
 */
public class MainactActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView hindiButton;
    public ImageView privacyButton;
    public ImageView galleryButton;
    public ImageView addTextVideoButton;
    public ImageView playButton;
    public ImageView stopButton;
    public ImageView symbolButton;
    public ImageView trimButton;
    public ImageView saveButton;

    public ImageView addAudioButton;
    public ImageView compressButton;
    public ImageView capturePhotoButton;
    public ImageView addVideoBigButton;
    public ImageView cropButton;
    public ImageView sideButton;
    public ImageView gridButton;

    public ImageView slowVideoButton;
    public ImageView fastVideoButton;
    public ImageView reverseVideoButton;
    public ImageView mirrorVideoButton;
    public ImageView rotateVideoButton;
    public ImageView extractAudioButton;



    public int dialogRequestCode = 100;

    public ImageView tempImageView;

    public ImageView addTextButton;
    public MediaController mediaController;
    public ImageView shareButton;
    public ImageView mergeButton;
    public HorizontalScrollView controlScroll;
    public VideoView videoView;
    public Intent savedIntent;
    public ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this activity. It starts as an unprepared
     * MediaPlayer, is replaced by the prepared player in onPrepared, and is set to null in
     * onDestroy, so code reading it after the screen is gone sees null.
     */
    public static MediaPlayer currentPlayer = new MediaPlayer();
    /**
     * Milliseconds from MediaPlayer.getDuration. It stays 0 until the first onPrepared, and a 0
     * here lets reverse run and makes compress skip its confirmation.
     */
    public long videoDuration = 0;
    public AnimatedPieView pieView ;
    public RelativeLayout canvasLayout;

    public ImageLoaderConfiguration imageLoaderConfig;
    public ImageLoader imageLoader;

    /**
     * videoPath is the input of every EpEditor job and comes from the "VIDEOPATH" extra.
     * realVideoPath comes from "REALVIDEOPATH" and is what the trim and crop screens receive.
     */
    public String videoPath;
    public String realVideoPath;
    /**
     * onActivityResult has a branch for this code, but its body is empty.
     */
    public int photoRequestCode = 110;
    public RelativeLayout.LayoutParams canvasLayoutParams;
    /**
     * Static and set true only after setVideoPath returns without throwing. Trim, crop, save,
     * rotate, mirror, reverse, speed, extract and compress all check it. In the shown code it goes
     * back to false only when setVideoPath throws.
     */
    public static boolean videoLoaded = false;
    public int shareRequestCode = 300;
    public int mergeRequestCode = 400;
    public int trimRequestCode = 500;
    /**
     * The picked background is matched on this code together with the custom result code -11 in
     * onActivityResult.
     */
    public int backgroundRequestCode = 600;
    /**
     * Request code for both the trim and the crop screen.
     */
    public int videoEditRequestCode = 800;
    public Dialog progressWaitDialog ;
    /**
     * Each job calls createProgressDialog, which replaces waitDialog and progressBar, so callbacks
     * always act on the dialog of the most recently started job.
     */
    public Dialog waitDialog ;
    public RoundCornerProgressBar progressBar;
    /**
     * Last progress value reported by an EpEditor callback. It is stored here and read later
     * inside a runOnUiThread block, where it is scaled by 100 for the bar, so a report of 0.42
     * shows as 42.
     */
    public float progress;
    /**
     * Compared against videoDuration, which is also in milliseconds, to decide whether reverse is
     * allowed.
     */
    public int maxShortVideoMillis = 15*1000; // 15 seconds


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainact);
        // The ad must be created before loadInterstitialAd runs, because that method dereferences
        // interstitialAd directly.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // If permission is not yet granted, the check starts a request and the folder is not
        // created now. Every job calls mkdirs again before writing, so output still gets a folder
        // once permission exists.
        if (checkStoragePermission()) {
            String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
            File saveDir = new File(storagePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }

        // Views are looked up after setContentView, and the image loader is set up after them. The
        // loader is only used later, in onActivityResult.
        initViews();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // Caps the size of bitmaps decoded into the memory cache at 480 by 800.
        builder.memoryCacheExtraOptions(
                480, 800   //max image size
        );
        builder.threadPoolSize(3);//线程池内加载的数量
        builder.threadPriority(3);//设置加载的优先级。
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);//设置图片加载或解码过程的图片处理类型
        builder.denyCacheImageMultipleSizesInMemory();
        // Both caches get 2*1024*1024 = 2,097,152 bytes, and the disk cache is also limited to 13
        // files.
        builder.memoryCache(new LruMemoryCache(2*1024*1024));
        builder.diskCacheSize(2*1024*1024);
        builder.diskCacheFileCount(13);
        builder.imageDownloader(new BaseImageDownloader(this));
        builder.writeDebugLogs();//log打印
        imageLoaderConfig = builder.build();
        // The library's loader is a process-wide singleton, so the configuration is applied to it
        // and the same instance is kept in imageLoader.
        ImageLoader.getInstance().init(imageLoaderConfig);
        imageLoader = ImageLoader.getInstance();
    }

    public InterstitialAd interstitialAd;
    /**
     * Creates a new full screen interstitial ad.
     */
    public final InterstitialAd createInterstitialAd() {
        InterstitialAd fullScreenAd = new InterstitialAd(this);
        fullScreenAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        fullScreenAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdClosed() {
                // Reloading as soon as the ad closes means the next showInterstitialAd call, after
                // the next finished job, can find a loaded ad.
                loadInterstitialAd();

            }
        });
        return fullScreenAd;
    }

    /**
     * Shows the interstitial ad if it has been loaded.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Each call starts a new load with a default request. interstitialAd must already be non-null
     * here.
     */
    public final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * The chosen image comes back to onActivityResult under request code 1, which hands its URI to
     * startImageCrop.
     */
    public final void pickImage() {
        // pick a photo
        if (checkStoragePermission()) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            MainactActivity.this.startActivityForResult(Intent.createChooser(photoPickerIntent,
                    "Select photo"), 1);
        }
    }

    /**
     * Before Android M, storage permission is granted at install, so it returns true. From M on,
     * it returns true only when already granted; otherwise it starts an asynchronous request with
     * code 777 and returns false at once. Callers therefore bail out, and the user has to repeat
     * the action after granting.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            int permsRequestCode = 777;
            if(checkSelfPermission(perms[0])== PackageManager.PERMISSION_GRANTED){
                return  true;
            }else
            {
                // ask for permission
                requestPermissions(perms, permsRequestCode);
                return false;
            }
        }
        return true;

    }


    /**
     * Builds a new non-cancelable dialog on every call, so only a job callback's dismiss closes
     * it. It also points progressBar at the bar inside this dialog, which means progress updates
     * always reach the latest dialog.
     */
    public final Dialog createProgressDialog() {
        progressWaitDialog = new Dialog(this,R.style.MyDialogTheme);
        progressWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressWaitDialog.setContentView(R.layout.dialog_progress_wait);
        progressWaitDialog.setCancelable(false);
        progressBar = progressWaitDialog.findViewById(R.id.processProgressBar);
        // The secondary track is filled to 100, and the primary progress starts at 0 and is raised
        // by job callbacks as progress times 100.
        progressBar.setSecondaryProgress(100);
        progressBar.setProgress(0);
        return progressWaitDialog;
    }

    /**
     * Looks up every control, sets the starting visibility, wires the VideoView and its
     * preparation callback, and registers this activity as the click listener. It must run after
     * setContentView, because every findViewById here depends on that layout.
     */
    public final void initViews() {
        tempImageView = findViewById(R.id.temp_ImageView);
        saveButton = findViewById(R.id.iv_save);
        shareButton = findViewById(R.id.iv_share);
        canvasLayout = findViewById(R.id.canvas);
        addTextButton = findViewById(R.id.iv_addtext);

        trimButton = findViewById(R.id.iv_trim_video);
        symbolButton = findViewById(R.id.iv_symbol);
        galleryButton = findViewById(R.id.iv_gallery);

        privacyButton = findViewById(R.id.iv_privacy);
        addAudioButton = findViewById(R.id.iv_add_audio);
        slowVideoButton = findViewById(R.id.iv_slow_video);
        fastVideoButton = findViewById(R.id.iv_fast_video);
        reverseVideoButton = findViewById(R.id.iv_reverse_video);
        mirrorVideoButton = findViewById(R.id.iv_mirror_video);
        rotateVideoButton = findViewById(R.id.iv_rotate_video);
        extractAudioButton = findViewById(R.id.iv_extract_audio);
        compressButton = findViewById(R.id.iv_compress_video);
        capturePhotoButton = findViewById(R.id.iv_capture_photo);
        mergeButton = findViewById(R.id.iv_merge_video);
        addVideoBigButton = findViewById(R.id.iv_addVideoBig);
        cropButton = findViewById(R.id.iv_crop_video);
        sideButton = findViewById(R.id.iv_side_video);
        gridButton = findViewById(R.id.iv_grid_video);

        // These processing buttons start hidden, and showEditingControls keeps them hidden after a
        // video is loaded as well.
        slowVideoButton.setVisibility(View.GONE);
        fastVideoButton.setVisibility(View.GONE);
        reverseVideoButton.setVisibility(View.GONE);
        mirrorVideoButton.setVisibility(View.GONE);
        rotateVideoButton.setVisibility(View.GONE);
        addAudioButton.setVisibility(View.GONE);
        extractAudioButton.setVisibility(View.GONE);
        compressButton.setVisibility(View.GONE);
        capturePhotoButton.setVisibility(View.GONE);
        cropButton.setVisibility(View.VISIBLE);

        hindiButton   = findViewById(R.id.iv_hindi);
        // for adding text to video
        addTextVideoButton = findViewById(R.id.iv_addtextvideo);

        playButton = findViewById(R.id.iv_play);
        stopButton = findViewById(R.id.iv_stop);
        shareButton.setVisibility(View.GONE);

        controlScroll = findViewById(R.id.videoControl );
        // The control strip stays hidden until onPrepared. The play and stop branches of onClick
        // treat its visibility as the sign that the player is ready.
        controlScroll.setVisibility(View.GONE);

        // The same params object is kept and changed again in onPrepared, so the canvas can be
        // resized to each newly prepared video.
        canvasLayoutParams = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();

        videoView = findViewById(R.id.videoView);

        // The controller is created and attached only once, even if initViews runs again.
        if (mediaController == null) {
            mediaController = new MediaController(this);

            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
        }

        videoView.requestFocus();


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // match the canvas size to the video view
                canvasLayoutParams.height = videoView.getHeight();
                canvasLayoutParams.width = videoView.getWidth();
                canvasLayout.setLayoutParams(canvasLayoutParams);
                // The rule is added to the params object that was just applied, so it takes effect
                // when the layout is next computed.
                canvasLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                controlScroll.setVisibility(View.VISIBLE);

                // Seeking one second in, then starting and pausing, leaves the view paused on a
                // frame from that position.
                mediaPlayer.seekTo(1000);
                mediaPlayer.start();
                mediaPlayer.pause();
                // The prepared player is kept in a static field until this screen is destroyed.
                // The duration and the native video size read here drive the reverse
                // limit, the compress prompt and the output size used by mirror and compress.
                currentPlayer = mediaPlayer;
                // Must run before any job that reads the size. Mirror and compress size their
                // output from the AppConfig values set here.
                videoDuration = mediaPlayer.getDuration();
                AppConfig.videoHeight = mediaPlayer.getVideoHeight();
                AppConfig.videoWidth = mediaPlayer.getVideoWidth();


            }
        });


        // Returning false leaves the error unhandled by this listener, so VideoView falls back to
        // its own error handling.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // click listeners
        trimButton.setOnClickListener(this);
        symbolButton.setOnClickListener(this);

        galleryButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        addTextButton.setOnClickListener(this);
        addTextVideoButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        addAudioButton.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
        addVideoBigButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);

        sideButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);

        hindiButton.setOnClickListener(this);
        rotateVideoButton.setOnClickListener(this);
        mirrorVideoButton.setOnClickListener(this);
        reverseVideoButton.setOnClickListener(this);
        fastVideoButton.setOnClickListener(this);
        slowVideoButton.setOnClickListener(this);
        extractAudioButton.setOnClickListener(this);
        compressButton.setOnClickListener(this);
        capturePhotoButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        // A 0 to 100 horizontal dialog that neither back nor an outside touch can cancel.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Making video...please wait");

        // Returning false means the canvas consumes no touches, so touch events pass on to other
        // handlers.
        canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });



    }


    /**
     * Shared by the rotation and speed dialogs. Whichever dialog opened last owns it, and its OK
     * handler reads the position when pressed.
     */
    public IndicatorSeekBar speedSeekBar;
    /**
     * The cancel button is labeled "Horizontal" and calls mirrorVideo(1), while the confirm button
     * is labeled "Vertical" and calls mirrorVideo(0). Dismissing the dialog any other way starts
     * no job.
     */
    public void showMirrorDialog() {
        SweetAlertDialog dia = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dia.setTitleText("Choose mirroring mode");
        dia.setCancelable(true);
        dia.setConfirmText("Vertical");
        dia.setCancelText("Horizontal");
        dia.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mirrorVideo(1);
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        dia.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mirrorVideo(0);
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        dia.show();
    }

    /**
     * The OK button passes the seek bar position to rotateVideo as the degree value, unchanged.
     * Cancel only closes the dialog.
     */
    public final void showRotationDialog() {
        final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rotation);
        dialog.setCancelable(false);
        speedSeekBar = dialog.findViewById(R.id.speed);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateVideo(speedSeekBar.getProgress());
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * mode 1 maps seek bar positions to slow speeds, and any other mode passes the position
     * through as the speed factor. In every path the dialog is dismissed after changeSpeed has
     * been called.
     */
    public void showSpeedDialog(final int mode)
    {
        final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fast_speed);
        dialog.setCancelable(false);
        speedSeekBar = dialog.findViewById(R.id.speed);
        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        TextView okButton = dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(mode==1) // slow down the video
                {
                    // Position 4 gives 0.25, 3 gives 0.50, and 2 or any other position gives 0.75.
                    // For example, position 3 plays at half speed.
                    switch(speedSeekBar.getProgress()) {
                        case 4:
                            changeSpeed(0.25f);
                            dialog.dismiss();
                            break;
                        case 3:
                            changeSpeed(0.50f);
                            dialog.dismiss();
                            break;
                        case 2:
                            changeSpeed(0.75f);
                            dialog.dismiss();
                            break;
                        default:
                            changeSpeed(0.75f);
                            dialog.dismiss();
                            break;
                    }
                }
                else {

                        // The int position widens to a float, so position 2 becomes a factor of
                        // 2.0.
                        changeSpeed(speedSeekBar.getProgress());
                        dialog.dismiss();

                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * mode 1 places a horizontally flipped copy beside the original, and any other mode places a
     * vertically flipped copy below it. When videoPath is null or empty it returns before showing
     * anything, although a progress dialog has already been built.
     */
    public void mirrorVideo(final int mode) {
        waitDialog = createProgressDialog();
        Random ran = new Random();
        // Two draws in 0 to 9999 are joined as text, so 42 and 7 give "video-427.mp4". Different
        // draws can produce the same name: 1 and 23, or 12 and 3, both give "video-123.mp4".
        String randomName = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";

        if (videoPath == null || "".equals(videoPath)) {
            return;
        }
        MediaClip clip1 = new MediaClip(videoPath);
        // Uses the native width and height recorded in onPrepared, so this must run after the
        // current video has been prepared.
        EpEditor.OutputOption avOutputOption = new EpEditor.OutputOption(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName);
        avOutputOption.setWidth(AppConfig.videoWidth);
        avOutputOption.setHeight(AppConfig.videoHeight);

        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;

        if (mode == 1) {
            // split makes two copies of the stream, one copy is flipped, and hstack joins them
            // side by side, so the filtered frame is twice as wide as the source: 640x360 becomes
            // 1280x360.
            clip1.setFilter("split [left][tmp]; [tmp] hflip[right]; [left][right] hstack");
        }else
        {
            // Here vstack stacks the copies, so the filtered frame is twice as tall: 640x360
            // becomes 640x720.
            clip1.setFilter("split [left][tmp]; [tmp] vflip[right]; [left][right] vstack");
        }
        waitDialog.show();

        EpEditor.exec(clip1, avOutputOption, new EditCallback() {
            @Override
            public void onSuccess() {
                // After the file is handled, SavedActivity receives only the bare file name, not
                // the full path.
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            @Override
            public void onFailure() {
                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                progress = v;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread keeps the bar update on the main thread, whichever thread
                        // reports the progress.
                        progressBar.setProgress(progress*100);
                    }
                });

            }
        });

    }

    /**
     * EpEditor.compress receives only the input path, the output path, and a DownloadListener
     * given this activity, the file name and the output path.
     */
    public void compressVideo() {
        waitDialog = createProgressDialog();
        Random ran = new Random();
        String randomName = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";

        if (videoPath == null || "".equals(videoPath)) {
            return;
        }
        EpEditor.OutputOption avOutputOption = new EpEditor.OutputOption(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName);
        avOutputOption.setWidth(AppConfig.videoWidth);
        avOutputOption.setHeight(AppConfig.videoHeight);

        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;
        waitDialog.show();
        EpEditor.compress(videoPath,saveVideoPath, new com.talmedex.video.jodne.wala.apps.DownloadListener(this,randomName,saveVideoPath));

        }

    /**
     * The before and after sizes come from FileUtils.getSizeInMb. The saving shown is before minus
     * after, so 12.5 MB and 4.0 MB display " 8.5 MB", and it turns negative when the output is
     * larger.
     */
    public void showCompressionResult(String oldFile, String newFile,final String fileName) {
        final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_after_compress);
        dialog.setCancelable(false);

        pieView = dialog.findViewById(R.id.animatedPieView);

        TextView beforeSize = dialog.findViewById(R.id.oldFileSize);
        TextView afterSize = dialog.findViewById(R.id.newFileSize);
        TextView difference = dialog.findViewById(R.id.fileDifference);

        float beforeSizeInMb = FileUtils.getSizeInMb(new File(oldFile));
        float afterSizeInMb = FileUtils.getSizeInMb(new File(newFile));

        beforeSize.setText(" " + beforeSizeInMb + " MB");
        afterSize.setText(" " + afterSizeInMb + " MB");
        difference.setText(" " + (beforeSizeInMb - afterSizeInMb) + " MB");

        TextView okButton = dialog.findViewById(R.id.okButton);
        okButton.setText("Show Video");
        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", fileName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
                dialog.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        PieChartData chartData = new PieChartData();
        // A start angle of -90 degrees begins drawing the first slice at the top of the circle.
        chartData.setStartAngle(-90.0F);
        // The slices are sized by the same two file sizes, read again from disk, so each slice's
        // share of the pie follows the ratio between them.
        PieSlice oldSizeSlice = new PieSlice(FileUtils.getSizeInMb(new File(oldFile)) , getResources().getColor(R.color.lightblue));
        PieSlice newSizeSlice = new PieSlice(FileUtils.getSizeInMb(new File(newFile)) , getResources().getColor(R.color.saffron));


        chartData.addData(oldSizeSlice, true);
        chartData.addData(newSizeSlice, true);

        chartData.setDrawText(true);
        chartData.setTextSize(26f);
        chartData.setGuideLineLength(32f);
        // The pie animates over 2000 ms once start is called.
        chartData.setDuration(2000L);

        pieView.applyConfig(chartData);

        // start drawing the animation
        pieView.start();
        dialog.show();
    }


    /**
     * The picker's answer returns to onActivityResult under request code 2, with the "VIDEOPATH"
     * and "REALVIDEOPATH" extras.
     */
    public void pickVideo() {

        startActivityForResult(new Intent(this, PickVideoActivity.class), 2);

    }

    /**
     * SharingActivity is started with an empty intent. The only preparation is the canvas snapshot
     * that FileUtils.saveBitmap writes just before it.
     */
    public void shareVideo() {
        Bitmap bitmap = captureCanvas();
        FileUtils.saveBitmap(bitmap);
        Intent shareIntent = new Intent(this, SharingActivity.class);
        startActivity(shareIntent);

    }

    /**
     * The bitmap takes the video view's measured size, which matches the canvas once onPrepared
     * has resized it. At 4 bytes per ARGB_8888 pixel, a 1080x1920 capture takes 8,294,400 bytes.
     * Before layout the measured size is 0, and Bitmap.createBitmap rejects a zero width or height
     * with an exception.
     */
    public Bitmap captureCanvas() {
        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        Bitmap bitmap = Bitmap.createBitmap(videoView.getMeasuredWidth(),
                videoView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Draws the canvas layout, including its background and child views, onto the bitmap.
        // Transparent areas stay transparent.
        canvasLayout.draw(canvas);
        canvasLayout.setDrawingCacheEnabled(false);

        return bitmap;
    }




    public int pickAudioRequestCode = 1000;

    /**
     * Every check below is an independent if, except the crop pair, and each matches an exact pair
     * of request code and result code. The custom negative codes -77 and -11 are compared exactly
     * as they are.
     */
    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if(-77 == resultCode && requestCode == 700)
        {
            // The background is changed only when a bitmap has been stored in AppConfig.
            if(AppConfig.backgroundBitmap !=null)
            {
                canvasLayout.setBackground(new BitmapDrawable(AppConfig.backgroundBitmap));
            }

        }

        if(resultCode ==-11 && requestCode == backgroundRequestCode)
        {
            try {
                // Any failure, such as a missing extra, a missing asset or a decode error, is
                // caught and logged, and the background stays as it was.
                String assetName = resultIntent.getStringExtra(AppConfig.backgroundKey);
                InputStream asset = getAssets().open(assetName);
                Bitmap bitmap = BitmapFactory.decodeStream(asset);
                asset.close();
                canvasLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The returned image name is appended to a fixed base URL and
        // loaded asynchronously, and the canvas background changes only when the image arrives.
        if(RESULT_OK == resultCode  && requestCode == 200)
        {
            try{
                final String photoFile = resultIntent.getStringExtra("imagefile");
                imageLoader.loadImage("http://media.example/images/"+photoFile, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                        canvasLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                });
            }catch(Exception e)
            {
               e.printStackTrace();
            }


        }

        // Request 1 arrives from pickImage.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final Uri sourceUri = resultIntent.getData();
            startImageCrop(sourceUri);
        }

        else if (requestCode == 69) {
            // Request 69 is handed to handleCropResult whatever its result code, and that method
            // decides what to do.
            handleCropResult(resultCode, resultIntent);
        }
        if (RESULT_OK == resultCode && requestCode == 2) {
            // Both paths are stored even when empty, and in that case the view, the buttons and
            // videoLoaded stay as they were.
            videoPath = resultIntent.getStringExtra("VIDEOPATH");
            realVideoPath = resultIntent.getStringExtra("REALVIDEOPATH");
            if (!videoPath.isEmpty()) {
                try {
                    videoView.setVideoPath(videoPath);
                    videoView.requestFocus();
                    addVideoBigButton.setVisibility(View.GONE);
                    // setVideoPath prepares asynchronously, so videoLoaded becomes true before
                    // onPrepared runs. Until then, videoDuration and the AppConfig size still hold
                    // their previous values.
                    showEditingControls();
                    videoLoaded = true;
                } catch (Exception ex) {
                    videoLoaded = false;
                    ex.printStackTrace();
                }
            }
        }



        if (RESULT_OK == resultCode && requestCode == photoRequestCode)
        {


        }
        if (RESULT_OK == resultCode && requestCode == pickAudioRequestCode)
        {

                // UriPathResolver turns the returned content URI into a path string, which is used
                // as the audio input.
                addAudioToVideo(UriPathResolver.resolve(this,resultIntent.getData()));

        }

    }

    /**
     * Uses the same job pattern as the other edits: a random output name, an early return with no
     * video, folder creation, then an EpEditor call whose callbacks move the dialog and open
     * SavedActivity.
     */
    public void addAudioToVideo(String mp3path) {

        waitDialog = createProgressDialog();
        Random ran = new Random();
        String randomName = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";

        if (videoPath == null || "".equals(videoPath)) {
            return;
        }



        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;

        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        waitDialog.show();

        // The video path, the resolved audio path and the output path go in, with the numeric and
        // boolean options exactly as written.
        EpEditor.music(videoPath,mp3path, saveVideoPath, 0f, 1.0f, false, new EditCallback() {
            @Override
            public void onSuccess() {
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            @Override
            public void onFailure() {
                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                progress = v;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress*100);
                    }
                });
            }
        });


    }

    /**
     * The crop is always written to cropped.png in the cache directory, replacing the previous
     * one, as a lossless PNG no larger than 480 by 720. onActivityResult passes the result under
     * request code 69 to handleCropResult.
     */
    public final void startImageCrop(Uri sourceUri) {

            ImageCropper.Options options = new ImageCropper.Options();
            options.setCompressFormat(Bitmap.CompressFormat.PNG);
            options.setQuality(100);

            ImageCropper cropper = ImageCropper.create(sourceUri, Uri.fromFile(new File(getCacheDir(), "cropped.png")));
            cropper.setMaxSize(480, 720);
            cropper.setOptions(options);
            cropper.start(this);

    }

    /**
     * A successful result puts the cropped image in tempImageView. A 404 result shows the crop
     * error's message in a toast, and any other result code is ignored.
     */
    public final void handleCropResult( int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            final Uri resultUri = ImageCropper.getOutput(result);
            // use the image uri to load the image
            tempImageView.setImageResource(0);
            tempImageView.setImageDrawable(null);
            tempImageView.setImageURI(resultUri);
        }
        else if (resultCode == 404) {
            final Throwable cropError = ImageCropper.getError(result);
            Toast.makeText(this,cropError.getMessage(),Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Burns the saved canvas snapshot, imageFolder/image.png, over the whole video. The overlay is
     * placed at 0,0 and sized to the video view's measured size, which is also used as the output
     * size. savedIntent must be set before this call, because onSuccess starts it. This job shows
     * no ad.
     */
    public void saveOverlayedVideo(File imageFolder,String fileName) {

        waitDialog = createProgressDialog();
        // With no video it shows a toast instead of returning silently, as the other jobs do.
        if (videoPath == null || "".equals(videoPath)) {
            Toast.makeText(this, "No video selected", Toast.LENGTH_SHORT).show();
            return;
        }

        MediaClip clip1 = new MediaClip(videoPath);

        // add the image overlay
        ImageOverlay imageOverlay = new ImageOverlay(imageFolder.getAbsolutePath() +"/image.png",0,0,videoView.getMeasuredWidth(),videoView.getMeasuredHeight(),false);

        waitDialog.show();
        clip1.addOverlay(imageOverlay);
        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }


        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + fileName;
        EpEditor.OutputOption option = new EpEditor.OutputOption(saveVideoPath);
        option.setWidth(videoView.getMeasuredWidth());
        option.setHeight(videoView.getMeasuredHeight());


        EpEditor.exec(clip1, option, new EditCallback() {
            @Override
            public void onSuccess() {

                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                // Starts the intent that onClick prepared with this file name, so SavedActivity
                // opens the file written above.
                startActivity(savedIntent);

            }

            @Override
            public void onFailure() {

                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {

                progress = v;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress*100);
                    }
                });

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back always goes to StartActivity and finishes this screen, instead of just returning to
        // whatever was under it.
        startActivity(new Intent(this,StartActivity.class));
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the prepared player is not kept after this screen is
        // gone.
        currentPlayer = null;
    }


    @Override
    public void onClick(View v) {
        if (R.id.iv_addtext == v.getId()) {
        }
        else if (R.id.iv_addtextvideo == v.getId()) {
            // pick a video from gallery
            pickVideo();
        }else if (R.id.iv_addVideoBig == v.getId()) {
            // pick a video from gallery
            pickVideo();
        }
        else if (R.id.iv_trim_video == v.getId()) {
            // Trim and crop both send realVideoPath rather than videoPath, using request code 800.
            if (videoLoaded) {
                Intent intent = new Intent(this, TrimVideoActivity.class);
                intent.putExtra("VIDEOPATH", realVideoPath);
                startActivityForResult(intent, videoEditRequestCode);
            }


        } else if (R.id.iv_crop_video == v.getId()) {

            if (videoLoaded) {
                Intent intent = new Intent(this, CropVideoActivity.class);
                intent.putExtra("VIDEOPATH", realVideoPath);
                startActivityForResult(intent, videoEditRequestCode);
            }


        } else if (R.id.iv_symbol == v.getId()) {
        } else if (R.id.iv_gallery == v.getId()) {
            if (checkStoragePermission()) {
                pickImage();
            } else {
                return;
            }

        } else if (R.id.iv_save == v.getId()) {
            // If this call starts a permission request, the save is dropped, and the user has to
            // tap save again after granting.
            if (!checkStoragePermission()) {
                return;
            }


            if (videoLoaded) {

                // A null folder means the snapshot was not saved, and no job starts.
                File imageFolder = FileUtils.saveBitmap(captureCanvas());
                if (imageFolder != null) {

                    Random ran = new Random();
                    String randomName = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";
                    // savedIntent is built here, before saveOverlayedVideo runs, because that
                    // method's success callback starts it.
                    savedIntent = new Intent(this, SavedActivity.class);
                    savedIntent.putExtra("FILENAME",randomName);
                    saveOverlayedVideo(imageFolder,randomName);


                }

            } else {
                Toast.makeText(this, "Please load a video before saving", Toast.LENGTH_SHORT).show();
            }


        } else if (R.id.iv_share == v.getId()) {
            shareVideo();
        }else if (R.id.iv_privacy == v.getId()) {


        }else if (R.id.iv_hindi == v.getId()) {


        }
        else if (R.id.iv_play == v.getId()) {
            // Play and stop respond only once the control strip is visible, which happens in
            // onPrepared, and only when the player is not already in the requested state.
            if (controlScroll.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
                videoView.start();
            }
        } else if (R.id.iv_stop == v.getId()) {
            if (controlScroll.getVisibility() == View.VISIBLE && videoView.isPlaying()) {
                videoView.pause();
            }
        }
        else if (R.id.iv_rotate_video == v.getId()) {
            if(videoLoaded) {

                showRotationDialog();
            }
        }
        else if (R.id.iv_mirror_video == v.getId()) {

            if (videoLoaded) {
                showMirrorDialog();
            }
        }
        else if (R.id.iv_reverse_video == v.getId()) {
            if (videoLoaded) {

                // The limit is inclusive: 15,000 ms is accepted and 15,001 ms is refused. Before
                // the first onPrepared, the duration is 0 and always passes.
                if(videoDuration <= maxShortVideoMillis) {
                    reverseVideo();
                }else
                {
                    Toast.makeText(this,"Choose a video smaller than 15 SECONDS",Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (R.id.iv_fast_video == v.getId()) {
            if (videoLoaded)
            {
                showSpeedDialog(0);

            }
        }
        else if (R.id.iv_slow_video == v.getId()) {
            if (videoLoaded)
            {
                showSpeedDialog(1);
            }
        }
        else if (R.id.iv_capture_photo == v.getId()) {
        }
        else if (R.id.iv_merge_video == v.getId()) {

                // Merge, side and grid need no loaded video. They differ only in the "MODE" extra
                // sent to MergeVideoActivity under request code 5000.
                Intent intent = new Intent(this, MergeVideoActivity.class);
                intent.putExtra("MODE","concat");
                startActivityForResult(intent, 5000);

        }
        else if (R.id.iv_add_audio == v.getId()) {
        }
        else if (R.id.iv_extract_audio == v.getId()) {
            if (videoLoaded) {

                extractAudio();
            }
        }
        else if (R.id.iv_compress_video == v.getId()) {
            if (videoLoaded) {
                final SweetAlertDialog dia = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                dia.setTitleText("It will take some time. Are you sure?");
                dia.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        compressVideo();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                });
                dia.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                // Integer division drops partial minutes, so 239,000 ms gives 3 and compresses at
                // once, while 240,000 ms gives 4 and asks first. The prompt appears only from four
                // full minutes.
                long minutes = (videoDuration / 1000) / 60;
                if (minutes > 3.0f) {
                    dia.show();
                } else {
                    compressVideo();
                }


            }
        }
        else if (R.id.iv_side_video == v.getId()) {

                Intent intent = new Intent(this, MergeVideoActivity.class);
                intent.putExtra("MODE","side");
                startActivityForResult(intent, 5000);

        }
        else if (R.id.iv_grid_video == v.getId()) {

                Intent intent = new Intent(this, MergeVideoActivity.class);
                intent.putExtra("MODE","grid");
                startActivityForResult(intent, 5000);


        }
    }

    /**
     * The only differences from the other jobs are the EpEditor.reverse call and its two true
     * flags. onClick calls it only for videos of at most 15 seconds.
     */
    public void reverseVideo() {

        waitDialog = createProgressDialog();
        if (videoPath == null || "".equals(videoPath)) {
            return;
        }
        Random ran = new Random();
        String randomName = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";

        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;
        waitDialog.show();

        EpEditor.reverse(videoPath,saveVideoPath, true, true, new EditCallback() {
            @Override
            public void onSuccess() {
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            public void onFailure() {
                waitDialog.dismiss();
            }

            public void onProgress(float progress) {

                // The parameter is named progress and hides the field, so the field is written and
                // read through MainactActivity.this explicitly.
                MainactActivity.this.progress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(MainactActivity.this.progress *100);
                    }
                });
            }
        });

    }

    /**
     * Writes an MP3 named "audio-" plus two random numbers. The saveVideoPath variable holds this
     * audio file's path, and SavedActivity receives that name.
     */
    public void extractAudio() {

        waitDialog = createProgressDialog();
        Random ran = new Random();
        String   randomName  = "audio-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp3";
        if (videoPath == null || "".equals(videoPath)) {
            return;
        }
        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;
        waitDialog.show();
        EpEditor.demuxer(videoPath, saveVideoPath, EpEditor.Format.MP3, new EditCallback() {
            @Override
            public void onSuccess() {
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            @Override
            public void onFailure() {
                // The toast is posted to the main thread, because this callback may not run on it.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(),"Audio Extraction failed",Toast.LENGTH_SHORT).show());
                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                progress = v;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress *100);
                    }
                });
            }
        });



    }

    /**
     * Unlike mirror, no output size is set here, so only the rotation changes the clip.
     */
    public void rotateVideo(int degrees) {
        waitDialog = createProgressDialog();
        Random ran = new Random();
        String   randomName  = "video-" + ran.nextInt(10000) + ran.nextInt(10000) + ".mp4";
        if (videoPath == null || "".equals(videoPath)) {
            return;
        }
        MediaClip clip   = new MediaClip(videoPath);

        EpEditor.OutputOption option = new EpEditor.OutputOption(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName);


        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if(!saveDir.exists())
        {
            saveDir.mkdirs();
        }
        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;
        waitDialog.show();
        // The rotation in degrees is the seek bar's raw position from the rotation dialog.
        clip.rotate(degrees, false);
        EpEditor.exec(clip, option, new EditCallback() {
            @Override
            public void onSuccess() {
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(),"Video rotation failed",Toast.LENGTH_SHORT).show());
                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                progress = v;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress *100);
                    }
                });
            }
        });

    }

    /**
     * The speed factor comes from showSpeedDialog: 0.25 to 0.75 for slow, or the raw seek bar
     * position for fast. It is passed with EpEditor.PTS.ALL.
     */
    public void changeSpeed(float speed) {
        waitDialog = createProgressDialog();
        Random ran = new Random();
        String   randomName  = "video-" + ran.nextInt(10000) + ran.nextInt(10000) +  ".mp4";
        if (videoPath == null || "".equals(videoPath)) {
                        return;
                    }
        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/";
        File saveDir = new File(storagePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        final String saveVideoPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomName;
        waitDialog.show();
        EpEditor.changePTS(videoPath, saveVideoPath, speed,  EpEditor.PTS.ALL, new EditCallback() {
            @Override
            public void onSuccess() {
                FileUtils.handleSavedFile(new File(saveVideoPath));
                waitDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), SavedActivity.class);
                i.putExtra("FILENAME", randomName);
                MainactActivity.this.startActivity(i);
                showInterstitialAd();
            }

            @Override
            public void onFailure() {
                waitDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                progress = v;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress *100);
                    }
                });
            }
        });

    }

    /**
     * Runs once a picked video has been set on the view. Trim, save, pick-another-video, play,
     * stop, crop, merge, grid and side become visible. The gallery, symbol and add-text buttons
     * and every processing button stay hidden, so image picking is offered only before a video is
     * loaded.
     */
    public final void showEditingControls() {
        trimButton.setVisibility(View.VISIBLE);
        symbolButton.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        addTextButton.setVisibility(View.GONE);
        addTextVideoButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        addAudioButton.setVisibility(View.GONE);
        slowVideoButton.setVisibility(View.GONE);
        fastVideoButton.setVisibility(View.GONE);
        reverseVideoButton.setVisibility(View.GONE);
        mirrorVideoButton.setVisibility(View.GONE);
        rotateVideoButton.setVisibility(View.GONE);
        extractAudioButton.setVisibility(View.GONE);
        compressButton.setVisibility(View.GONE);
        capturePhotoButton.setVisibility(View.GONE);
        cropButton.setVisibility(View.VISIBLE);
        mergeButton.setVisibility(View.VISIBLE);
        gridButton.setVisibility(View.VISIBLE);
        sideButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code 777, which checkStoragePermission uses, is handled here.
        // Any other code just defers to the superclass.
        if (requestCode != 777) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Only the first result is checked. An empty result array, as when the request is
        // interrupted, falls through to the denied toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Access Success", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
    }
}

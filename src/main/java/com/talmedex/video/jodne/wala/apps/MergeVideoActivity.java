/*
 * Collects an ordered list of picked video files, shows them as reorderable thumbnails, and hands
 * them to EpEditor to be joined end to end, side by side or as a four-tile grid, depending on the
 * "MODE" extra read at creation. Picker results from the two add buttons fill videoPaths, and each
 * change rebuilds the thumbnail strip from scratch. Merging and the optional follow-up compression
 * run through EpEditor callbacks. These callbacks push progress into the bar of the latest wait
 * dialog and, on success, switch to the UI thread to show a result dialog comparing file sizes in
 * a pie chart. An interstitial ad is created and loaded in onCreate, reloaded whenever it is
 * closed, and shown at a few navigation points only if already loaded.
 */
package com.talmedex.video.jodne.wala.apps;

import VideoHandle.EpEditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.miveren.widget.animatedpieview.AnimatedPieView;

import global.videojodanevalaapp.R;
import global.videojodanevalaapp.StartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.BitmapResourceType;
import unnamed.EditCallback;
import unnamed.FileUtils;
import unnamed.InterstitialAd;
import unnamed.MediaClip;
import unnamed.PieChartData;
import unnamed.PieSlice;
import unnamed.ThumbnailRequestListener;
import unnamed.UriPathResolver;

public class MergeVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ordered input paths; position 0 is the first clip in a concat merge, the left video side by
     * side, and the first grid tile. Replaced by a fresh list in onCreate.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Set once in onCreate from the launch intent; drives button limits in onClick, the merge
     * branch in mergeVideos, and the title and icon.
     */
    public mrgenum mergeMode;
    public ImageView addStartButton;
    public ImageView addEndButton;
    public ImageView mergeButton;
    public ImageView cancelButton;
    public LinearLayout thumbnailLayout;
    /**
     * Glide pipeline built in onCreate that turns a video File into a Bitmap thumbnail;
     * refreshThumbnails reuses it for every row.
     */
    public GenericRequestBuilder<File, ParcelFileDescriptor, Bitmap, Bitmap> thumbnailRequests;
    /**
     * Distinct request codes let onActivityResult tell an insert-at-front pick (100) from an
     * append pick (200).
     */
    public int startRequestCode = 100;
    public int endRequestCode = 200;
    public int thumbnailIndex = 0;
    public TextView titleText;
    /**
     * Written on the EpEditor callback thread and read inside the posted UI runnable, so the bar
     * shows the latest value written before the runnable runs.
     */
    public float mprogress = 0;
    public RoundCornerProgressBar progressBar;
    /**
     * Both refer to the most recent dialog from createWaitDialog; processDialog is what the
     * callbacks dismiss.
     */
    public Dialog waitDialog, processDialog;
    public ProgressDialog mergeProgressDialog;
    public AnimatedPieView pieView;

    /**
     * Must be assigned before loadInterstitialAd runs, which onCreate ensures by creating it
     * first.
     */
    public InterstitialAd interstitialAd;

    /**
     * Re-encodes one file into a new randomly named mp4 in the output folder, then shows the
     * before and after comparison. Nothing is started for a null or empty path, although a wait
     * dialog is still built.
     */
    public void compressVideo(String filePath) {
        processDialog = createWaitDialog();
        Random random = new Random();
        // Two random numbers in 0..9999 are concatenated as decimal text, so 42 and 7 give
        // "video-427.mp4"; the name length varies.
        String randomFileName = "video-" + random.nextInt(10000) + random.nextInt(10000) + ".mp4";
        if (filePath != null && !"".equals(filePath)) {
            EpEditor.OutputOption outputOption = new EpEditor.OutputOption(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName);
            outputOption.setWidth(AppConfig.videoWidth);
            outputOption.setHeight(AppConfig.videoHeight);
            processDialog.show();

            //create file directory
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/");
            // The folder must exist before EpEditor writes into it; mkdirs also creates any
            // missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
            String out = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName;
            // The result goes to the same folder and file name that onSuccess later reads back and
            // passes on as the output path.
            EpEditor.compress(filePath, out, new EditCallback() {
                @Override
                public void onProgress(float v) {


                    mprogress = v;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback value is scaled by 100 before it reaches the bar, so
                            // 0.42 is shown as 42.
                            progressBar.setProgress(mprogress * 100);

                        }
                    });

                }

                @Override
                public void onFailure() {
                    processDialog.dismiss();

                }

                @Override
                public void onSuccess() {
                    processDialog.dismiss();
                    // This path is rebuilt from the same parts as out, so it names the file that
                    // was just written.
                    FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName));
                    MergeVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dialog creation must happen on the UI thread because onSuccess is an
                            // EpEditor callback.
                            showCompressedDialog(filePath, out, randomFileName);
                        }
                    });
                }
            });

        }
    }

    /**
     * Shows the summed size of every input against the merged output, with a pie chart holding one
     * slice per input and one for the result. Its compress button chains into compressVideo using
     * the merged file.
     */
    public void showMergedDialog(final String mergefilePath, final String fileName) {

        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_after_merge);
        dialog.setCancelable(false);
        pieView = dialog.findViewById(R.id.animatedPieView);
        TextView oldFileSize = dialog.findViewById(R.id.oldFileSize);
        TextView newFileSize = dialog.findViewById(R.id.newFileSize);
        TextView fileDifference = dialog.findViewById(R.id.fileDifference);
        // The running total is written to the label on every pass, so after the loop it shows the
        // sum of all inputs; with no inputs it stays at its layout text.
        float oldVideoMbSize = 0;
        for (int i = 0; i < videoPaths.size(); i++) {
            oldVideoMbSize = oldVideoMbSize + FileUtils.getSizeInMb(new File(videoPaths.get(i)));
            oldFileSize.setText(" " + oldVideoMbSize + " MB");
        }


        float newSize = FileUtils.getSizeInMb(new File(mergefilePath));
        newFileSize.setText(" " + newSize + " MB");

        // Shows the absolute gap: 12.5 MB in and 10.0 MB out give 2.5, and 12.5 in with 15.0 out
        // also gives 2.5.
        if (oldVideoMbSize >= newSize) {
            fileDifference.setText(" " + (oldVideoMbSize - newSize) + " MB");
        } else {
            fileDifference.setText(" " + (newSize - oldVideoMbSize) + " MB");
        }

        TextView ok = dialog.findViewById(R.id.okButton);
        ok.setText("Show Video");
        TextView closeButton = dialog.findViewById(R.id.cancelButton);
        TextView compressButton = dialog.findViewById(R.id.compressButton);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SavedActivity.class);
                intent.putExtra("FILENAME", fileName);
                startActivity(intent);
                // The ad is shown only if one has already loaded; this dialog is dismissed but the
                // activity stays open.
                showInterstitialIfLoaded();
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compressVideo creates its own wait dialog and starts work before this dialog
                // goes away.
                compressVideo(mergefilePath);
                dialog.dismiss();
            }
        });

        PieChartData pieChartData = new PieChartData();

        pieChartData.setStartAngle(-90);
        pieChartData.setDrawText(true);
        pieChartData.setTextSize(16);
        pieChartData.setGuideLineLength(32);
        pieChartData.setDuration(2 * 1000);
        Random rnd = new Random();
        // Each input gets an opaque slice in a random colour, so colours differ between runs; the
        // merged file is added last in a fixed colour with a label.
        for (int i = 0; i < videoPaths.size(); i++) {
            int argb = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            pieChartData.addData(new PieSlice(FileUtils.getSizeInMb(new File(videoPaths.get(i))), argb), true);
        }
        pieChartData.addData(new PieSlice(FileUtils.getSizeInMb(new File(mergefilePath)), getResources().getColor(R.color.saffron), "Merged file"), true);


        pieView.applyConfig(pieChartData);
        pieView.start();

        dialog.show();

    }


    /**
     * Compares a source file with its compressed copy. The name is the bare file name passed on to
     * SavedActivity, while the two paths are used only for size readings.
     */
    public void showCompressedDialog(final String sfilePath, final String tfilePath, final String fileName) {

        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_after_compress);
        dialog.setCancelable(false);
        pieView = dialog.findViewById(R.id.animatedPieView);
        TextView oldFileSize = dialog.findViewById(R.id.oldFileSize);
        TextView newFileSize = dialog.findViewById(R.id.newFileSize);
        TextView fileDifference = dialog.findViewById(R.id.fileDifference);
        float oldVideoMbSize = FileUtils.getSizeInMb(new File(sfilePath));
        oldFileSize.setText(" " + oldVideoMbSize + " MB");

        float newSize = FileUtils.getSizeInMb(new File(tfilePath));
        newFileSize.setText(" " + newSize + " MB");
        // No absolute value is taken here, so the label is negative when the output is larger than
        // the source.
        fileDifference.setText(" " + (oldVideoMbSize - newSize) + " MB");

        TextView ok = dialog.findViewById(R.id.okButton);
        ok.setText("Show Video");
        TextView closeButton = dialog.findViewById(R.id.cancelButton);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SavedActivity.class);
                intent.putExtra("FILENAME", fileName);
                startActivity(intent);
                showInterstitialIfLoaded();
                // Unlike the merge dialog, this closes the activity after opening the saved video.
                finish();
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        PieChartData pieChartData = new PieChartData();

        pieChartData.setStartAngle(-90);
        // Two slices, source then output, each sized by its file size in MB.
        pieChartData.addData(new PieSlice(FileUtils.getSizeInMb(new File(sfilePath)), getResources().getColor(R.color.lightblue)), true);
        pieChartData.addData(new PieSlice(FileUtils.getSizeInMb(new File(tfilePath)), getResources().getColor(R.color.saffron)), true);
        pieChartData.setDrawText(true);
        pieChartData.setTextSize(26);
        pieChartData.setGuideLineLength(32);
        pieChartData.setDuration(2 * 1000);

        pieView.applyConfig(pieChartData);
        pieView.start();

        dialog.show();

    }


    /**
     * Rebuilds every thumbnail row from videoPaths. Each row's buttons capture their row position
     * in their view tags, and every click edits the list and calls this method again, so the tags
     * always match the current order.
     */
    public void refreshThumbnails() {

        // Old rows are removed first because their tags point at positions from the previous
        // order.
        thumbnailLayout.removeAllViews();
        // The shared field thumbnailIndex is reused as the loop counter. Each rebuild starts again
        // from 0 after the list has been reordered or trimmed.
        thumbnailIndex = 0;

        while (thumbnailIndex < videoPaths.size()) {
            View view = LinearLayout.inflate(this, R.layout.item_list_thumbnail, null);
            ImageView thumbnail = view.findViewById(R.id.iv_myimages);
            ImageView cancel = view.findViewById(R.id.iv_cancel);
            ImageView forward = view.findViewById(R.id.iv_forward);
            ImageView backward = view.findViewById(R.id.iv_backward);
            cancel.setTag(thumbnailIndex);
            // The first row has no earlier slot, so its forward button is hidden and left without
            // a tag.
            if (thumbnailIndex > 0) {
                forward.setTag(thumbnailIndex);
            } else {
                forward.setVisibility(View.INVISIBLE);
            }

            // The last row has no later slot, so its backward button is hidden and left without a
            // tag; a single-item list hides both buttons.
            if (thumbnailIndex == (videoPaths.size() - 1)) {
                backward.setVisibility(View.INVISIBLE);
            } else {
                backward.setTag(thumbnailIndex);
            }


            // A failed thumbnail load is only logged, so one bad file does not stop the remaining
            // rows from being built.
            try {
                thumbnailRequests.load(new File(videoPaths.get(thumbnailIndex))).into(thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is cast to int, so this calls remove by index rather than remove by
                    // object.
                    videoPaths.remove(((int) view.getTag()));
                    refreshThumbnails();
                }
            });

            // Moves the item one slot toward the front: with [A,B,C] and tag 2, C is removed and
            // reinserted at 1, giving [A,C,B].
            forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position captured when the row was built, not the field
                    // thumbnailIndex, which equals the list size once the build loop finishes.
                    int x = (int) view.getTag();
                    String temp = videoPaths.get((int) view.getTag());
                    videoPaths.remove((int) view.getTag());

                    // After the removal, x-1 is still a valid index because x is at least 1 for
                    // any row showing this button.
                    videoPaths.add(x - 1, temp);


                    refreshThumbnails();
                }
            });

            // Moves the item one slot toward the end: with [A,B,C] and tag 0, A is removed and
            // reinserted at 1, giving [B,A,C].
            backward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int x = (int) view.getTag();
                    String temp = videoPaths.get((int) view.getTag());
                    videoPaths.remove((int) view.getTag());
                    // x+1 is at most the shortened list's size, so add puts the item at the end
                    // when the last two are swapped.
                    videoPaths.add(x + 1, temp);
                    refreshThumbnails();
                }
            });


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            thumbnailLayout.addView(view, params);
            thumbnailIndex++;
        }
    }


    /**
     * Starts one EpEditor job matching mergeMode and writes a randomly named mp4 into the output
     * folder. Side by side needs exactly 2 inputs and grid exactly 4; otherwise a toast is shown
     * and nothing starts, while concat takes any count.
     */
    public void mergeVideos() {


        processDialog = createWaitDialog();
        Random random = new Random();
        // Same naming scheme as compressVideo: two random numbers in 0..9999 joined as text.
        String randomFileName = "video-" + random.nextInt(10000) + random.nextInt(10000) + ".mp4";
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder;
        List<MediaClip> mediaClips = new ArrayList<>();
        FileUtils.createDirectory(folderPath);

        // One MediaClip per path in list order; the list is passed only to the concat merge.
        for (int i = 0; i < videoPaths.size(); i++) {
            mediaClips.add(new MediaClip(videoPaths.get(i)));
        }

        // These output settings (1280x720, 30 fps, bitRate 10) reach only EpEditor.merge. The
        // side-by-side and grid calls receive just the output path.
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(folderPath + "/" + randomFileName);
        outputOption.setWidth(1280);
        outputOption.setHeight(720);
        outputOption.frameRate = 30;
        outputOption.bitRate = 10;
        // onClick already caps SIDE at 2 and GRID at 4 picks, but thumbnails can be removed
        // afterwards, so the exact count is checked again here.
        if (mergeMode == mrgenum.SIDE) {
            if (videoPaths.size() == 2) {
                processDialog.show();
                EpEditor.mergeSideBySide(videoPaths.get(0), videoPaths.get(1), folderPath + "/" + randomFileName, new EditCallback() {
                    @Override
                    public void onProgress(float v) {
                        mprogress = v;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(mprogress * 100);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        processDialog.dismiss();

                    }

                    @Override
                    public void onSuccess() {
                        processDialog.dismiss();
                        FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName));
                        // handleSavedFile receives both the new file and its folder.
                        FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/"));

                        MergeVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMergedDialog(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName, randomFileName);
                            }
                        });
                    }
                });

            } else {
                Toast.makeText(MergeVideoActivity.this, "You must choose 2 videos", Toast.LENGTH_SHORT).show();
            }
        } else if (mergeMode == mrgenum.CONCAT) {

            // Concat has no count check here; onClick allows a merge only when more than one video
            // is listed.
            processDialog.show();
            EpEditor.merge(mediaClips, outputOption, new EditCallback() {
                @Override
                public void onProgress(float v) {

                    mprogress = v;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(mprogress * 100);
                        }
                    });

                }

                @Override
                public void onFailure() {

                    processDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    processDialog.dismiss();
                    FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName));
                    FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/"));

                    MergeVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMergedDialog(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName, randomFileName);
                        }
                    });


                }
            });
        } else if (mergeMode == mrgenum.GRID) {

            // Inputs 0 to 3 fill the grid in list order, so reordering thumbnails changes the tile
            // placement.
            if (videoPaths.size() == 4) {
                processDialog.show();
                EpEditor.mergeGrid(videoPaths.get(0), videoPaths.get(1), videoPaths.get(2), videoPaths.get(3), folderPath + "/" + randomFileName, new EditCallback() {
                    @Override
                    public void onProgress(float v) {
                        mprogress = v;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(mprogress * 100);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        processDialog.dismiss();

                    }

                    @Override
                    public void onSuccess() {
                        processDialog.dismiss();
                        FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName));
                        FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/"));

                        MergeVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMergedDialog(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.outputFolder + "/" + randomFileName, randomFileName);
                            }
                        });
                    }
                });

            } else {
                Toast.makeText(MergeVideoActivity.this, "You must choose 4 videos to make a collage", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Builds a new non-cancelable wait dialog and stores it together with its progress bar in
     * fields. A later call replaces both, so callbacks from an earlier job would update the newer
     * bar.
     */
    public final Dialog createWaitDialog() {
        waitDialog = new Dialog(this, R.style.MyDialogTheme);

        waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitDialog.setContentView(R.layout.dialog_progress_wait);
        waitDialog.setCancelable(false);

        progressBar = waitDialog.findViewById(R.id.processProgressBar);

        // The secondary track is filled completely, and the primary progress starts at 0 for each
        // new job.
        progressBar.setSecondaryProgress(100);
        progressBar.setProgress(0);
        return waitDialog;
    }

    /**
     * Returns true when writing is already allowed or the device predates runtime permissions (API
     * 23). Otherwise it requests the permission with code 777 and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //ask for permission

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
                // The caller skips the merge on false; the permission result handler below does
                // not restart it, so the user has to tap merge again.
                return false;
            } else
                return true;
        } else
            return true;

    }

    /**
     * On a grant for code 777 it creates the output folder; on a denial or an empty result array
     * it shows a toast. Other codes go to the default branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        //create folder structure
        switch (requestCode) {
            case 777:

                // The result array can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    (new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.outputFolder)).mkdirs();
                } else {
                    Toast.makeText(MergeVideoActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


    /**
     * Requests a fresh ad for the shared field; it is called at start-up and again after each ad
     * is closed.
     */
    public final void loadInterstitialAd() {
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns a new ad object but does not store it; onCreate assigns the result to the field.
     */
    public final InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            // Reloading on close means an ad can be ready again for the next
            // showInterstitialIfLoaded call.
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Does nothing when no ad has finished loading, so callers never wait for one.
     */
    public final void showInterstitialIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Picker results for code 100 go to the front of the list and results for code 200 go to the
     * end; either way the thumbnail strip is rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == startRequestCode) {

            // Inserting at index 0 shifts every existing clip back by one position.
            videoPaths.add(0, UriPathResolver.resolve(this, data.getData()));


            refreshThumbnails();
        }
        // Unlike the front-insert branch, this one checks for a null result intent before reading
        // its data.
        if (resultCode == RESULT_OK && requestCode == endRequestCode) {
            if (data != null) {
                videoPaths.add(UriPathResolver.resolve(this, data.getData()));
                refreshThumbnails();

            }

        }
    }

    /**
     * Back opens StartActivity and closes this screen, so the picked list is lost.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MergeVideoActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * All four buttons registered in onCreate share this handler, and each block compares the
     * clicked view's id. The add-buttons' limits are checked against the current list size before
     * the picker opens.
     */
    @Override
    public void onClick(View v) {

        // The three modes open the same video picker; only SIDE and GRID stop at 2 and 4 items.
        if (R.id.iv_add_start == v.getId()) {
            switch (mergeMode) {
                case SIDE:
                    if (videoPaths.size() < 2) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), startRequestCode);
                    } else {
                        Toast.makeText(this, "Only two videos can be merged side by side", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Concat has no upper limit on picks.
                case CONCAT: {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), startRequestCode);

                    break;
                }
                case GRID:
                    if (videoPaths.size() < 4) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), startRequestCode);

                    } else {
                        Toast.makeText(this, "Only 4 videos can be used in a collage", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
        if (R.id.iv_add_end == v.getId()) {
            switch (mergeMode) {
                case SIDE:
                    if (videoPaths.size() < 2) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), endRequestCode);
                        // The ad is shown right after the picker is launched, and only from the
                        // append button.
                        showInterstitialIfLoaded();
                    } else {
                        Toast.makeText(this, "Only two videos can be merged side by side", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CONCAT: {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), endRequestCode);
                    showInterstitialIfLoaded();
                    break;
                }
                case GRID:
                    if (videoPaths.size() < 4) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), endRequestCode);
                        showInterstitialIfLoaded();
                    } else {
                        Toast.makeText(this, "Only 4 videos can be used in a collage", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
        // At least two videos are required for every mode; the exact counts for side by side and
        // grid are enforced in mergeVideos.
        if (R.id.iv_merge_video == v.getId()) {
            if (videoPaths.size() > 1) {
                if (checkStoragePermission()) {
                    mergeVideos();
                }
            } else {
                Toast.makeText(this, "Add some videos to merge", Toast.LENGTH_SHORT).show();

            }
        }
        // The cancel button closes the activity without opening StartActivity, unlike
        // onBackPressed.
        if (R.id.iv_cancel == v.getId()) {
            finish();
        }
    }

    /**
     * Order matters: the ad object is created before it is loaded, mergeMode is set before the
     * switch that styles the screen, and the Glide pipeline is ready before any picker result can
     * call refreshThumbnails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_video);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The launch intent must carry a "MODE" extra or this call throws; "side" and "grid" pick
        // those modes and any other value means concat.
        if (getIntent().getStringExtra("MODE").equals("side")) {
            mergeMode = mrgenum.SIDE;
        } else if (getIntent().getStringExtra("MODE").equals("grid")) {
            mergeMode = mrgenum.GRID;
        } else {
            mergeMode = mrgenum.CONCAT;
        }
        // Resets the shared flag in AppConfig each time this screen is created.
        AppConfig.adShown = false;

        // Tells Glide to read each File through BitmapResourceType, which produces a
        // ParcelFileDescriptor that is decoded into a Bitmap.
        GenericRequestBuilder<File, ParcelFileDescriptor, Bitmap, Bitmap> request = Glide
                .with((Activity) this)
                .using(new BitmapResourceType(), ParcelFileDescriptor.class)
                .from(File.class)
                .as(Bitmap.class);

        request.listener(new ThumbnailRequestListener(this));
        // RESULT caches the final decoded thumbnail rather than the source file, so repeat
        // rebuilds read the cache instead of decoding the video again.
        request.diskCacheStrategy(DiskCacheStrategy.RESULT);

        // Cached thumbnails are written as JPEG at quality 75.
        request.encoder(new BitmapEncoder(Bitmap.CompressFormat.JPEG, 75));

        // Reads cached entries back from disk as a stream and decodes them with
        // StreamBitmapDecoder, which matches the JPEG encoder set above.
        request.cacheDecoder(new FileToStreamDecoder<>(new StreamBitmapDecoder(this)));
        thumbnailRequests = request;
        addStartButton = findViewById(R.id.iv_add_start);
        addEndButton = findViewById(R.id.iv_add_end);
        mergeButton = findViewById(R.id.iv_merge_video);
        cancelButton = findViewById(R.id.iv_cancel);
        thumbnailLayout = findViewById(R.id.thumbnailLayout);
        titleText = findViewById(R.id.lltext);
        switch (mergeMode) {

            case SIDE: {
                mergeButton.setImageResource(R.drawable.ic_merge_side);
                titleText.setText("Mearge Side By Side");
                break;
            }

            case GRID: {
                mergeButton.setImageResource(R.drawable.ic_merge_grid);
                titleText.setText("Mearge Collage");
                break;
            }
            case CONCAT:
                mergeButton.setImageResource(R.drawable.ic_merge);
                titleText.setText("Mearge videos");
                break;
        }

        addStartButton.setOnClickListener(this);
        addEndButton.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Starts each activity instance with an empty selection.
        videoPaths = new ArrayList<>();
        mergeProgressDialog = new ProgressDialog(this);
        mergeProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mergeProgressDialog.setMax(100);
        mergeProgressDialog.setCancelable(false);
        mergeProgressDialog.setCanceledOnTouchOutside(false);
        mergeProgressDialog.setTitle("Merging videos...please wait");
    }

    /**
     * The three merge layouts; onCreate chooses one from the "MODE" extra, and it stays fixed for
     * the life of the activity.
     */
    public enum mrgenum {
        CONCAT, SIDE, GRID
    }
}

package com.talmedex.video.jodne.wala.apps;

import android.os.Environment;

import java.io.File;

import unnamed.AppConfig;
import unnamed.EditCallback;
import unnamed.FileUtils;

/**
 * Relays progress, failure and completion of an edit to the activity; fileName names the
 * result file under the app folder on external storage.
 */
public class DownloadListener implements EditCallback {
    public final MainactActivity activity;
    public final String fileName;
    public final String outputPath;


    public DownloadListener(MainactActivity activity, String fileName, String outputPath) {
        this.activity=activity;
        this.fileName=fileName;
        this.outputPath=outputPath;
    }
    @Override
    public void onProgress(float progress) {
        this.activity.progress = progress;

        // The progress bar is touched only on the UI thread; the value is stored on the activity
        // first so the runnable reads it there.
        this.activity.runOnUiThread(new ProgressUpdateRunnable(this));

    }

    @Override
    public void onFailure() {
        // On failure the partial output is left in place and only the dialog closes.
        activity.waitDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        // Register the result with the media library before showing it
        FileUtils.handleSavedFile(new File(Environment.getExternalStorageDirectory().getPath()
                +"/"+ AppConfig.outputFolder+"/"+ this.fileName));
        activity.waitDialog.dismiss();
        activity.runOnUiThread(new OnDownloadCompleteRunnable(this));

    }

}

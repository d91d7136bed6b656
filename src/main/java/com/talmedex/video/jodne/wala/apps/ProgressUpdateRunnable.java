/*
 * Run on the UI thread from the listener's onProgress, copying the activity's shared progress
 * value onto its progress bar.
 */
package com.talmedex.video.jodne.wala.apps;

public class ProgressUpdateRunnable implements Runnable {
    public final DownloadListener listener;
    public ProgressUpdateRunnable(DownloadListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        // Scales the stored value by 100, so 0.42 shows as 42.
        listener.activity.progressBar.setProgress(listener.activity.progress *100);

    }
}

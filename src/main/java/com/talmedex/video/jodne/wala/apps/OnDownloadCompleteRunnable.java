package com.talmedex.video.jodne.wala.apps;

public class OnDownloadCompleteRunnable implements Runnable {
    public final DownloadListener listener;
    public OnDownloadCompleteRunnable(DownloadListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        // Passes the fileName of the result, which the listener has registered with the media
        // library before posting this runnable.
        listener.activity.showCompressionResult(listener.activity.videoPath,listener.outputPath,listener.fileName);
    }
}

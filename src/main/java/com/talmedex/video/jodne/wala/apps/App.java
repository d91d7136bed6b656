/*
 * Keeps the application context in a static field when the process starts and sets up the shared
 * ImageLoader singleton once, before any screen uses it. The loader uses MD5-hashed disk-cache
 * file names, a disk cache of 50 × 1024 × 1024 = 52,428,800 bytes, and last-in-first-out task
 * order, so the most recently requested image loads first.
 */
package com.talmedex.video.jodne.wala.apps;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class App extends Application {

    public static Context appContext;

    public static void configureImageLoader(Context appContext) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is set before the loader is configured, so the static context is ready before
        // any image work starts.
        appContext = getApplicationContext();
        configureImageLoader(getApplicationContext());
    }

}

package com.talmedex.video.jodne.wala.apps;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.CacheFileNameGenerator;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfiguration;

public class App extends Application {

    public static Context appContext;

    public static void configureImageLoader(Context appContext) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.F(3);
        config.u();
        config.v(new CacheFileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes, i.e. 50 MiB.
        config.w(50 * 1024 * 1024);
        // With LIFO, the most recently queued image tasks are served first.
        config.D(QueueProcessingType.LIFO);
        config.G();
        ImageLoader.e().f(config.t());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is held statically because it lives as long as the process,
        // unlike an Activity.
        appContext = getApplicationContext();
        configureImageLoader(getApplicationContext());
    }

}

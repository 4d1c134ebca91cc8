package com.camera.upink.newupink;

import android.content.Context;

import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.GalleryPicker;
import unnamed.GlideImageLoader;

/**
 * The application: keeps its context for code without one and gives the picker its image loader.
 */
public class UPinkApplication extends BaseApplication {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        GalleryPicker.initialize(new GlideImageLoader());
    }
}

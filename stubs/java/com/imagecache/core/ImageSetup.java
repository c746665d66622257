package com.imagecache.core;

import android.content.Context;

/**
 * Stand-in for the image-cache library's set-up (not served): keeps the application context.
 */
public class ImageSetup {

    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}

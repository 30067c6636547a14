/*
 * Opens a full-screen image browser over a list of image URLs, locked to portrait and loaded
 * through GlideImageEngine. The two overloads differ only in which image is shown first.
 */
package com.zenreren.common.util;

import android.content.Context;

import com.zenreren.common.app.GlideImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class ImagePreviewUtil {

    /**
     * Always opens on the first image of the list.
     */
    public static void show(Context context, ArrayList<String> urlList) {
        ImageBrowserConfig.ScreenOrientationType screenOrientationType= ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;

        GlideImageEngine imageEngine = new GlideImageEngine();

        MNImageBrowser.with(context)
                .setCurrentPosition(0)
                .setImageEngine(imageEngine)
                .setImageList(urlList)
                .setScreenOrientationType(screenOrientationType)
                .show();
    }


    public static void show(Context context,int position, ArrayList<String> urlList) {

        ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
        GlideImageEngine imageEngine = new GlideImageEngine();
        // A negative position is raised to 0; a position past the end of the list is passed on
        // unchanged.
        if (position < 0) {
            position = 0;
        }
        MNImageBrowser.with(context)
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(urlList)
                .setScreenOrientationType(screenOrientationType)
                .show();
    }


}

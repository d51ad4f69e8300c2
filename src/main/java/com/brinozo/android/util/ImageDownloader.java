package com.brinozo.android.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads network images through the Universal Image Loader that the application sets up.
 */
public class ImageDownloader {

    /**
     * The picture sizes the callers ask for.
     */
    public enum ImageSize {
        IMAGE_SIZE_ORIGINAL,
        IMAGE_SIZE_MIDDLE_JPG,
        IMAGE_SIZE_SMALL_JPG,
        IMAGE_SIZE_SMALL_PNG,
        IMAGE_SIZE_EXTRA_SMALL_PNG,
        IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG,
        IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG
    }

    private static ImageDownloader instance;

    public static synchronized ImageDownloader getImageDownloader() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void download(String url, ImageView imageView) {
        download(url, imageView, ImageSize.IMAGE_SIZE_ORIGINAL);
    }

    /**
     * Shows the image in the view; a blank url leaves the view as it is.
     */
    public void download(String url, ImageView imageView, ImageSize size) {
        if (!StringUtil.isBlank(url) && imageView != null) {
            ImageLoader.getInstance().displayImage(url.trim(), imageView);
        }
    }

    /**
     * Fetches the image into the loader's disk cache, to be shown later without the network.
     */
    public void saveBitmapToFile(String url, ImageSize size) {
        if (!StringUtil.isBlank(url)) {
            ImageLoader.getInstance().loadImage(url.trim(), null);
        }
    }
}

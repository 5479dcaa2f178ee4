/*
 * Passes LazyImageLoader's result to a view: the loaded bitmap is shown in the ImageView given at
 * construction.
 */
package com.edu.wntc.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 自定义的ImageLoaderCallback回调，图片加载完成后设置到ImageView上
 */
public class MyImageLoaderCallback implements LazyImageLoader.ImageLoaderCallback {

    ImageView imageView;

    public MyImageLoaderCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void refresh(String url, Bitmap bitmap) {
        // With a null view, the bitmap is dropped.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

}

/*
 * Returns a picture at once from FileCach's store. When that is FileCach's default bitmap for a
 * non-empty url, it queues FileCach.getBitmap on one worker thread and posts the result to the
 * callback through a main-looper Handler. Every caller shares one instance, and getInstance
 * rebinds it to the FileCach of the latest context.
 */
package com.edu.wntc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pictures by URL over FileCach: get answers at once with the picture FileCach already holds, in
 * memory or in the app's files, or else with the default picture, and loads the rest on one
 * worker thread through FileCach, which downloads and keeps it; the callback then gets it on the
 * main thread.
 */
public class LazyImageLoader {

	/**
	 * Told on the main thread when the picture of url has loaded, or the default picture when it
	 * could not be.
	 */
	public interface ImageLoaderCallback {
		void refresh(String url, Bitmap bitmap);
	}

	private static LazyImageLoader singleton;
	private FileCach mFileCach;
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The cache follows the context of the screen that asks, and defaultResId is its default
	 * picture.
	 */
	public static LazyImageLoader getInstance(Context context, int defaultResId) {
		if (singleton == null) {
			synchronized (LazyImageLoader.class) {
				if (singleton == null) {
					singleton = new LazyImageLoader();
				}
			}
		}
		singleton.mFileCach = FileCach.getInstance(context, defaultResId);
		singleton.mFileCach.setContext(context);
		return singleton;
	}

	public Bitmap get(final String url, final ImageLoaderCallback callback) {
		// Copied to a local, so a queued task keeps the cache it started with even if getInstance
		// rebinds mFileCach meanwhile.
		final FileCach fileCach = mFileCach;
		Bitmap bitmap = fileCach.getBitmapOnCache(url);
		// The default bitmap, compared by identity, marks a miss; a null or empty url gets the
		// default and no load, so its callback is never called.
		if (bitmap == FileCach.mDefaultBitmap && url != null && !url.equals("")) {
			// A single worker thread means downloads run one at a time, in the order asked.
			mWorker.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap loaded = fileCach.getBitmap(url);
					// Posting to the main looper lets the callback touch views.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.refresh(url, loaded);
						}
					});
				}
			});
		}
		return bitmap;
	}
}

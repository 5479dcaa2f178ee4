/*
 * Keeps the display width in pixels in a static field that init fills from the context's
 * resources; it reads 0 until init has run.
 */
package com.edu.wntc.util;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, holding the screen width that the news centre's carousel sizes its
 * pictures to.
 */
public class MyApplication extends Application {

	/**
	 * Pixels; set by init.
	 */
	public static int screenWidth;

	public static void init(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}

/*
 * Behaves as a plain Gallery; its only constructor is the one that layout inflation uses.
 */
package com.edu.wntc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The news centre's picture carousel.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

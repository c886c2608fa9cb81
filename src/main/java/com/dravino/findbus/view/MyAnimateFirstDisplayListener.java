/*
 * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the same
 * URI show without animation.
 */
package com.dravino.findbus.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入
 */
public class MyAnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Static and synchronized, so the set of shown URIs is shared by every listener and thread for
	 * the life of the process; it only grows.
	 */
	private static final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for a URI already present, which skips the fade. A null bitmap is not
		// recorded.
		if (loadedImage != null && displayed.add(imageUri)) {
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}
}

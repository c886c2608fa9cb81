/*
 * Loads images from URLs on background threads, turns each into a rounded-corner drawable, and
 * keeps results in a map of soft references keyed by URL. loadDrawable returns a cached drawable
 * at once if its reference is still live. Otherwise it returns null, starts a thread that calls
 * loadImageFromUrl and stores the result, then posts the drawable through a Handler so
 * ImageCallback.imageLoaded runs on the thread that created the Handler.
 */
package com.dravino.findbus.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {

	private Map<String, SoftReference<Drawable>> imageCache;

	public AsyncImageLoader() {
		// Synchronized because worker threads write entries while callers read them.
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	}

	// 外部调用接口
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback,final int corners) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			// The garbage collector may clear a soft reference under memory pressure, so a present
			// key with a null referent falls through to a fresh download.
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		// 调用回调
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl,corners);
				// A failed load stores a reference to null, which the check above treats as a
				// miss.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	/***
	 * 通过Url得到一个圆角drawable
	 */
	private static Drawable loadImageFromUrl(String url,final int corners) {
		// Stays null if any step throws, and callers then receive null.
		BitmapDrawable drawable = null;

		URL imageUrl;
		InputStream input = null;
		try {
			imageUrl = new URL(url);
			input = (InputStream) imageUrl.getContent();
			Bitmap bitmap = RecfView.GetRoundedCornerBitmap(
					BitmapFactory.decodeStream(input), corners);
			drawable = new BitmapDrawable(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;

	}

	/***
	 * 图片加载完成后回调接口
	 */
	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}

/*
 * Turns an image file into a Base64 JPEG string, decoding it at reduced size first so that large
 * photos are never fully loaded.
 */
package com.dravino.findbus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩后转Base64
 */
public class CompressImage {

	/** 读取图片文件，缩到480x800以内，按JPEG质量40压缩，返回Base64串 */
	public static String bitmapToString(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int scale = 1;
		// Doubles scale until both sides fit; for example, 1920x1080 stops at 4, giving 480x270.
		// If the bounds cannot be read, scale stays 1.
		while (options.outWidth / scale > 480 || options.outHeight / scale > 800) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		Bitmap bm = BitmapFactory.decodeFile(filePath, options);
		// An unreadable file yields an empty string rather than null.
		if (bm == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		// NO_WRAP keeps the result on a single line, with no inserted newlines.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}

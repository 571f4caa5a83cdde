package com.fenvemex.szmetro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapLoader {

	/**
	 * Reads the image behind uri (a file or content uri). Returns null when it cannot be read.
	 */
	public static Bitmap loadBitmap(Activity activity, Uri uri) {
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

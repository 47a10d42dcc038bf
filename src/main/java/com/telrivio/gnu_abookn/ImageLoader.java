/*
 * Sets a remote image into an ImageView. A URL already in the map is set at once on the caller's
 * thread. Otherwise one worker thread downloads and decodes the image, stores it under its URL and
 * posts it to the main looper, because views may only be touched there. The map is guarded by its
 * own lock because the caller and the worker both use it. A failed download stores nothing and
 * sets no image, so a later call for that URL tries again.
 */
package com.telrivio.gnu_abookn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image off the main thread and shows it; decoded images are kept by URL, so a second
 * call for the same URL needs no fetch.
 */
public class ImageLoader {

	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * A single worker means downloads run one after another in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				imageView.setImageBitmap(cache.get(url));
				return;
			}
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 25 seconds each for connecting and for reading. A timeout throws into the catch
			// below, so fetch returns null.
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			try {
				// Any status other than 200 yields null, the same as a failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				return BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("ImageLoader", "" + e.getMessage());
			return null;
		}
	}
}

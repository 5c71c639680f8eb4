package com.fenrato.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads each URL, in order, into a Bitmap off the main thread, then hands them to the
 * callback, or the failure when a download fails.
 */
public class ImageGetter extends AsyncTask<String, Void, Bitmap[]> {
	private ImageCallback callback_;
	private IOException error_;

	public ImageGetter(ImageCallback callback) {
		callback_ = callback;
	}

	@Override
	protected Bitmap[] doInBackground(String... urls) {
		Bitmap[] bitmaps = new Bitmap[urls.length];
		try {
			for (int i = 0; i < urls.length; i++) {
				HttpURLConnection conn = (HttpURLConnection) new URL(urls[i]).openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmaps[i] = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (IOException e) {
			error_ = e;
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(Bitmap[] bitmaps) {
		if (error_ != null) {
			callback_.onError(error_);
		} else {
			callback_.onResponse(bitmaps);
		}
	}
}

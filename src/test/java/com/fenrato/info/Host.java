package com.fenrato.info;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.GamertagApi;

/**
 * Plays the host's and the user's part for the tests and the start: the stand-in for the web API,
 * typing a gamertag into Main and pressing Go, and launching the Profile that Main started.
 */
class Host {
	private static HttpServer api_;

	/** Starts the stand-in once and points the proxy setting at it. */
	static void pointAtApi() throws IOException {
		if (api_ == null) {
			api_ = GamertagApi.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + api_.getAddress().getPort());
	}

	/** Launches Main and looks up each gamertag in turn, waiting for each reply. */
	static Main lookUp(String... gamertags) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TextView reply = (TextView) main.findViewById(R.id.responseValue);
		for (String gamertag : gamertags) {
			((EditText) main.findViewById(R.id.gamertag)).setText(gamertag);
			main.findViewById(R.id.go).performClick();
			waitFor(() -> !reply.getText().toString().equals("Searching..."), 10000);
		}
		return main;
	}

	/** The activity that Main started last, or null. */
	static Intent started(Main main) {
		return shadowOf(main).getNextStartedActivity();
	}

	/** Launches Profile with the intent that Main started and waits for its list and images. */
	static Profile open(Intent intent) {
		Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
		ImageView reppic = (ImageView) profile.findViewById(R.id.reppic);
		waitFor(() -> profile.getListAdapter() != null && reppic.getDrawable() != null, 10000);
		return profile;
	}

	/** Runs the main looper until done holds or millis have passed. */
	static void waitFor(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The bitmap that an ImageView shows, or null. */
	static Bitmap image(View parent, int id) {
		return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
	}
}

package com.fenrato.info;

import static com.fenrato.info.Host.image;
import static com.fenrato.info.Host.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app with Robolectric as its host and the stand-in for the web API, looks up
 * the gamertag given as -Dgamertag and prints what the screens show. It asserts nothing.
 *
 *     mvn -q test -Dtest=Start -Dgamertag="Red Falcon"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Host.pointAtApi();
		Main main = Host.lookUp(System.getProperty("gamertag", ""));
		System.out.println(main.getString(R.string.hello) + " " + System.getProperty("gamertag", ""));
		System.out.println(text(main.getWindow().getDecorView(), R.id.responseValue));
		Intent intent = Host.started(main);
		if (intent == null) {
			return;
		}
		Profile profile = Host.open(intent);
		View screen = profile.getWindow().getDecorView();
		System.out.println("Gamertag: " + text(screen, R.id.profileInfo));
		System.out.println("Info: " + text(screen, R.id.statusValue));
		System.out.println("Gamerscore: " + text(screen, R.id.gamerscore));
		System.out.println("Zone: " + text(screen, R.id.zone));
		System.out.println("Country: " + text(screen, R.id.country));
		System.out.println("Avatar shown: " + (image(screen, R.id.imgProfile) != null));
		System.out.println("Reputation shown: " + (image(screen, R.id.reppic) != null));
		ListAdapter list = profile.getListAdapter();
		System.out.println("Recently played games: " + list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getView(i, null, profile.getListView());
			System.out.println("  [icon shown: " + (image(row, R.id.icon) != null) + "] "
					+ text(row, R.id.name) + " | " + text(row, R.id.gamerscore) + " | "
					+ text(row, R.id.achievements) + " | " + text(row, R.id.lastplayed));
		}
	}
}

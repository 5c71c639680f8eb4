package com.fenrato.info;

import static com.fenrato.info.Host.image;
import static com.fenrato.info.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.GamertagApi;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void api() throws Exception {
		Host.pointAtApi();
	}

	@Test
	public void profileShowsTheGamerAndRecentGames() {
		Profile profile = Host.open(Host.started(Host.lookUp("Red Falcon")));
		View screen = profile.getWindow().getDecorView();
		assertEquals("Red Falcon", text(screen, R.id.profileInfo));
		assertEquals("12345", text(screen, R.id.gamerscore));
		assertEquals("Pro", text(screen, R.id.zone));
		assertEquals("United Kingdom", text(screen, R.id.country));
		assertEquals("Racing most evenings & puzzles on Sundays.", text(screen, R.id.statusValue));
		// Each stub image is identified by its top-left ARGB pixel, so a swapped or wrong image
		// fails even though some image is shown.
		assertEquals(0xFF1565C0, image(screen, R.id.imgProfile).getPixel(0, 0));
		assertEquals(0xFFF9A825, image(screen, R.id.reppic).getPixel(0, 0));

		// Rows are expected in this order, and each row's icon pixel sits at the same index in
		// icons.
		String[][] rows = {
				{ "Star Racer", "250/1000", "Achievements: 12/50", "Last Played: 2010-04-30" },
				{ "Blockfall", "200/200", "Achievements: 12/12", "Last Played: 2010-04-28" },
				{ "Deep Harbour", "75/1250", "Achievements: 3/40", "Last Played: 2010-03-02" } };
		int[] icons = { 0xFFC62828, 0xFF6A1B9A, 0xFF00838F };
		ListAdapter list = profile.getListAdapter();
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			// With null as the view to reuse, getView has to build and fill each row itself.
			View row = list.getView(i, null, profile.getListView());
			assertEquals(icons[i], image(row, R.id.icon).getPixel(0, 0));
			assertEquals(rows[i][0], text(row, R.id.name));
			assertEquals(rows[i][1], text(row, R.id.gamerscore));
			assertEquals(rows[i][2], text(row, R.id.achievements));
			assertEquals(rows[i][3], text(row, R.id.lastplayed));
		}
	}

	@Test
	public void profileOpensBeforeItsImagesArrive() throws Exception {
		Intent intent = Host.started(Host.lookUp("Red Falcon"));
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer slowApi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slowApi.createContext("/", exchange -> {
			try {
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			new GamertagApi().handle(exchange);
		});
		slowApi.start();
		System.setProperty("http.proxyPort", "" + slowApi.getAddress().getPort());
		Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
		ImageView reppic = (ImageView) profile.findViewById(R.id.reppic);
		// The server is still holding every request, so this shows that setup returned without
		// waiting for the downloads.
		assertNull(reppic.getDrawable());
		// Opening the latch releases the held requests, and the looper then delivers the list and
		// images.
		answer.countDown();
		Host.waitFor(() -> profile.getListAdapter() != null && reppic.getDrawable() != null, 10000);
		slowApi.stop(0);
	}

	@Test
	public void gamerWithNoGamesHasAnEmptyListAlsoAfterOneWithGames() {
		Intent alone = Host.started(Host.lookUp("Idle Ivy"));
		// The second intent comes from a Main that has already handled a reply with games, so any
		// game fields carried over from it would show here.
		Intent afterGames = Host.started(Host.lookUp("Red Falcon", "Idle Ivy"));
		for (Intent intent : new Intent[] { alone, afterGames }) {
			assertEquals("Idle Ivy", intent.getStringExtra("Gamertag"));
			assertEquals("0", intent.getStringExtra("NumberOfGamesPlayed"));
			// No Name1 extra means no game row was passed on for a gamer with no games.
			assertNull(intent.getStringExtra("Name1"));
			assertEquals(0, Host.open(intent).getListAdapter().getCount());
		}
	}

	@Test
	public void iconThatFailsToDownloadIsAnError() {
		final Exception[] error = new Exception[1];
		new ImageGetter(new ImageCallback() {
			public void onResponse(Bitmap[] bitmap) {
			}

			public void onError(Exception e) {
				error[0] = e;
			}
		}).execute("http://gamertag-api.example/images/missing.png");
		Host.waitFor(() -> error[0] != null, 10000);
		assertNotNull(error[0]);
	}
}

package com.fenrato.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void api() throws Exception {
		// Runs before every test and sets http.proxyPort again, so the closed port chosen in
		// failedRequestLeavesSearching doesn't reach the next test.
		Host.pointAtApi();
	}

	@Test
	public void startShowsPromptFieldAndGoButton() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(main.getString(R.string.hello),
				((TextView) main.findViewById(R.id.requestStatus)).getText().toString());
		assertEquals("", ((EditText) main.findViewById(R.id.gamertag)).getText().toString());
		assertEquals("Go", ((Button) main.findViewById(R.id.go)).getText().toString());
	}

	@Test
	public void foundGamertagStartsProfileWithItsFields() {
		Main main = Host.lookUp("Red Falcon");
		assertEquals("Gamertag found!", reply(main).getText().toString());
		Intent intent = Host.started(main);
		assertEquals(Profile.class.getName(), intent.getComponent().getClassName());
		assertEquals("Red Falcon", intent.getStringExtra("Gamertag"));
		assertEquals("Racing most evenings & puzzles on Sundays.", intent.getStringExtra("Info"));
		assertEquals("Status : Offline", intent.getStringExtra("Status"));
		assertEquals("12345", intent.getStringExtra("Gamerscore"));
		assertEquals("http://gamertag-api.example/images/tile.png", intent.getStringExtra("Avatar"));
		assertEquals("3", intent.getStringExtra("NumberOfGamesPlayed"));
	}

	@Test
	public void unknownOrEmptyGamertagIsNotFound() {
		for (String gamertag : new String[] { "nobody here", "" }) {
			Main main = Host.lookUp(gamertag);
			assertEquals("Cannot find Gamertag.", reply(main).getText().toString());
			assertEquals(Color.RED, reply(main).getCurrentTextColor());
			assertNull(Host.started(main));
		}
	}

	@Test
	public void failedRequestLeavesSearching() throws Exception {
		// Binding to port 0 takes a free port, and closing it at once leaves a port where nothing
		// listens, so the lookup's connection is refused.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + socket.getLocalPort());
		socket.close();
		Main main = Host.lookUp("Red Falcon");
		// Because the text never leaves Searching..., lookUp waits its full 10 seconds before this
		// check.
		assertEquals("Searching...", reply(main).getText().toString());
		assertNull(Host.started(main));
	}

	@Test
	public void errorPageIsNotFound() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Calls onResponse directly with a 500 page and skips the network, so a reply that isn't
		// the expected XML must also end in not found.
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 500, "Server Error");
		response.setEntity(new StringEntity("<html><body>Server Error</body></html>"));
		main.onResponse(response);
		assertEquals("Cannot find Gamertag.", reply(main).getText().toString());
		assertNull(Host.started(main));
	}

	private static TextView reply(Main main) {
		return (TextView) main.findViewById(R.id.responseValue);
	}
}

package com.fenrato.info;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.apache.http.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void doPostSendsTheFormAndHandsOnTheReply() throws Exception {
		Host.pointAtApi();
		// A one-slot array lets the anonymous callback store the reply, because a local it
		// captures must be effectively final.
		final HttpResponse[] reply = new HttpResponse[1];
		HttpUtils utils = new HttpUtils();
		utils.doPost("http://gamertag-api.example/gamertag.ashx",
				Collections.singletonMap("GamerTag", "Red Falcon"), new HttpCallback() {
					public void onResponse(HttpResponse response) {
						reply[0] = response;
					}

					public void onError(Exception e) {
					}
				});
		// The callback arrives asynchronously, so the main looper runs until it fires or 10
		// seconds pass.
		Host.waitFor(() -> reply[0] != null, 10000);
		String[] profInfo = utils.responseToString(reply[0]);
		assertEquals("true", profInfo[0]);
		assertEquals("Red Falcon", profInfo[5]);
	}
}

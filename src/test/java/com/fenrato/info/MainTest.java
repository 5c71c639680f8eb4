package com.fenrato.info;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startShowsPromptFieldAndGoButton() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(main.getString(R.string.hello),
				((TextView) main.findViewById(R.id.requestStatus)).getText().toString());
		assertEquals("", ((EditText) main.findViewById(R.id.gamertag)).getText().toString());
		assertEquals("Go", ((Button) main.findViewById(R.id.go)).getText().toString());
	}
}

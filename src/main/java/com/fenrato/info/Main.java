/*
 * Looks up a gamertag and opens its profile. A click on the go button builds a query URL from the
 * typed name, shows "Searching...", and hands the URL to utils_ with this activity as the
 * callback. onResponse asks utils_ to turn the reply into an array of strings whose first entry is
 * a found flag. When the flag is set, fixed positions of that array are copied into named intent
 * extras and Profile is started; otherwise a red not-found message appears. The views are bound in
 * onCreate and read again by both the click handler and the callback.
 */
package com.fenrato.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;

public class Main extends Activity implements HttpCallback,View.OnClickListener {

	private TextView requestStatus_;
	private TextView responseValue_;
	private Button go_;
	private EditText gamertag_;
	/**
	 * Built in the constructor, before onCreate, so every click reuses the same helper instance.
	 */
	private HttpUtils utils_;
	private String url_;
	/**
	 * Holds the fields of the most recent reply; onResponse fixes what each index means.
	 */
	private String[] profInfo;
	
	public Main() {
		super();
		utils_ = new HttpUtils();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // These views must be bound before any click, because onClick and onResponse both use
        // them.
        gamertag_ = (EditText) findViewById(R.id.gamertag);
        go_ = (Button) findViewById(R.id.go);
        requestStatus_ = (TextView) findViewById(R.id.requestStatus);
        responseValue_ = (TextView) findViewById(R.id.responseValue);

        //listen for button press
        go_.setOnClickListener(this);
    }

    /**
     * Handles onClick events for the app
     */
	@Override
	public void onClick(View v) {
		// Only the go button starts a lookup, even though this activity is the listener.
		if (v.getId() == R.id.go) {
			// The base is reassigned on every click, so repeated searches never pile names onto
			// the previous URL.
			url_ = "http://gamertag-api.example/gamertag.ashx?GamerTag=";
			String name_ = gamertag_.getText().toString();
			// Form-encodes the name so spaces and symbols survive as a query value; for example,
			// "ab c" becomes "ab+c".
			url_ += URLEncoder.encode(name_);
			
			// Resets the colour, because an earlier not-found reply leaves the text red.
			responseValue_.setTextColor(Color.BLACK);
			responseValue_.setText("Searching...");
			// The reply comes back through onResponse and failures through onError.
			utils_.doGet(url_, this);
		}
	}

	/**
	 * passes gamertag, info, status, avatar, gamerscore, country, zone, rep picture,
	 * 10 recently played games with their names, gamerscore and total gs, achievements
	 * and max achievements, last played dates, and the number of games played
	 * to the next activity
	 */
	public void onResponse(HttpResponse resp) {
		String gtstatus=null;
		
		try {
			// Index layout: 0 flag, 1 info, 4 status, 5 gamertag, 6 to 10 avatar, score, country,
			// zone and rep image, 11 to 20 game images, 21 to 30 names, 31 to 40 totals, 41 to 50
			// scores, 51 to 60 achievement totals, 61 to 70 achievements, 71 to 80 last-played
			// values, and 81 the game count. Indexes 2 and 3 are not read.
			profInfo = utils_.responseToString(resp);
			
			gtstatus = profInfo[0];
			// The flag is compared without regard to case, so "True" also counts as found. A reply
			// without it, such as an error page, is not found.
			if ("true".equalsIgnoreCase(gtstatus))
			{
				responseValue_.setText("Gamertag found!");
				
				Intent intent = new Intent(this, Profile.class);
				intent.putExtra("Gamertag", profInfo[5]);
				intent.putExtra("Info", profInfo[1]);
				intent.putExtra("Status", profInfo[4]);
				intent.putExtra("Avatar", profInfo[6]);
				intent.putExtra("Gamerscore", profInfo[7]);
				intent.putExtra("Country", profInfo[8]);
				intent.putExtra("Zone", profInfo[9]);
				intent.putExtra("RepURL", profInfo[10]);
				intent.putExtra("Game1", profInfo[11]);
				intent.putExtra("Game2", profInfo[12]);
				intent.putExtra("Game3", profInfo[13]);
				intent.putExtra("Game4", profInfo[14]);
				intent.putExtra("Game5", profInfo[15]);
				intent.putExtra("Game6", profInfo[16]);
				intent.putExtra("Game7", profInfo[17]);
				intent.putExtra("Game8", profInfo[18]);
				intent.putExtra("Game9", profInfo[19]);
				intent.putExtra("Game10", profInfo[20]);
				intent.putExtra("Name1", profInfo[21]);
				intent.putExtra("Name2", profInfo[22]);
				intent.putExtra("Name3", profInfo[23]);
				intent.putExtra("Name4", profInfo[24]);
				intent.putExtra("Name5", profInfo[25]);
				intent.putExtra("Name6", profInfo[26]);
				intent.putExtra("Name7", profInfo[27]);
				intent.putExtra("Name8", profInfo[28]);
				intent.putExtra("Name9", profInfo[29]);
				intent.putExtra("Name10", profInfo[30]);
				intent.putExtra("totGS1", profInfo[31]);
				intent.putExtra("totGS2", profInfo[32]);
				intent.putExtra("totGS3", profInfo[33]);
				intent.putExtra("totGS4", profInfo[34]);
				intent.putExtra("totGS5", profInfo[35]);
				intent.putExtra("totGS6", profInfo[36]);
				intent.putExtra("totGS7", profInfo[37]);
				intent.putExtra("totGS8", profInfo[38]);
				intent.putExtra("totGS9", profInfo[39]);
				intent.putExtra("totGS10", profInfo[40]);
				intent.putExtra("GS1", profInfo[41]);
				intent.putExtra("GS2", profInfo[42]);
				intent.putExtra("GS3", profInfo[43]);
				intent.putExtra("GS4", profInfo[44]);
				intent.putExtra("GS5", profInfo[45]);
				intent.putExtra("GS6", profInfo[46]);
				intent.putExtra("GS7", profInfo[47]);
				intent.putExtra("GS8", profInfo[48]);
				intent.putExtra("GS9", profInfo[49]);
				intent.putExtra("GS10", profInfo[50]);
				// The earned achievements come from 61 to 70 and their totals from 51 to 60, so
				// these blocks are read in a different order from the order of the keys.
				intent.putExtra("Achievements1", profInfo[61]);
				intent.putExtra("Achievements2", profInfo[62]);
				intent.putExtra("Achievements3", profInfo[63]);
				intent.putExtra("Achievements4", profInfo[64]);
				intent.putExtra("Achievements5", profInfo[65]);
				intent.putExtra("Achievements6", profInfo[66]);
				intent.putExtra("Achievements7", profInfo[67]);
				intent.putExtra("Achievements8", profInfo[68]);
				intent.putExtra("Achievements9", profInfo[69]);
				intent.putExtra("Achievements10", profInfo[70]);
				intent.putExtra("totAchievements1", profInfo[51]);
				intent.putExtra("totAchievements2", profInfo[52]);
				intent.putExtra("totAchievements3", profInfo[53]);
				intent.putExtra("totAchievements4", profInfo[54]);
				intent.putExtra("totAchievements5", profInfo[55]);
				intent.putExtra("totAchievements6", profInfo[56]);
				intent.putExtra("totAchievements7", profInfo[57]);
				intent.putExtra("totAchievements8", profInfo[58]);
				intent.putExtra("totAchievements9", profInfo[59]);
				intent.putExtra("totAchievements10", profInfo[60]);
				intent.putExtra("LastPlayed1", profInfo[71]);
				intent.putExtra("LastPlayed2", profInfo[72]);
				intent.putExtra("LastPlayed3", profInfo[73]);
				intent.putExtra("LastPlayed4", profInfo[74]);
				intent.putExtra("LastPlayed5", profInfo[75]);
				intent.putExtra("LastPlayed6", profInfo[76]);
				intent.putExtra("LastPlayed7", profInfo[77]);
				intent.putExtra("LastPlayed8", profInfo[78]);
				intent.putExtra("LastPlayed9", profInfo[79]);
				intent.putExtra("LastPlayed10", profInfo[80]);
				// Profile parses this value with Integer.parseInt and clamps it to 0 to 10. It is
				// "0" when the reply lists no game.
				intent.putExtra("NumberOfGamesPlayed", profInfo[81]);

				// Profile reads these keys by game number; for example, the third row uses Name3,
				// GS3, totGS3, Achievements3, totAchievements3, LastPlayed3 and Game3.
				startActivity(intent);
				
				
			}
			else
			{
				// Red marks the miss, and the next click turns the text black again.
				responseValue_.setTextColor(Color.RED);
				responseValue_.setText("Cannot find Gamertag.");
			}
		} catch (IOException e) {
			// After a read failure, the text stays at "Searching..." and no profile opens.
			e.printStackTrace();
		}
	}

	/**
	 * Because nothing happens here, a failed request leaves "Searching..." on screen.
	 */
	public void onError(Exception e) {
		//errors are ignored
	}
	
}

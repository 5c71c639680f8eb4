/*
 * Shows one gamertag profile from the extras that Main puts in the intent. onCreate reads the game
 * count, clamps it, and copies the per-game strings into parallel ten-slot arrays. It then fills
 * the header views, fetches the avatar and rep images in the background, passes the game image
 * URLs to an ImageGetter with this activity as the callback, and shows a progress dialog.
 * onResponse receives the game bitmaps, closes the dialog and attaches the list adapter. getView
 * reads row i from slot i of every array and of bitArray, so all of them must share the same game
 * order.
 */
package com.fenrato.info;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Profile extends ListActivity implements ImageCallback {
	public static ImageView profile_;
	private TextView profileInfo_;
	private TextView gamerscore_;
	private TextView country_;
	private TextView zone_;
	private ImageView reppic_;
	TextView status_;
	private MyCustomAdapter mAdapter;
	/**
	 * Stream of the most recent download; downloadFile sets it and then decodes it straight away.
	 */
	private InputStream is;
	/**
	 * Its twenty starting slots are replaced wholesale by the array that onResponse receives.
	 */
	public Bitmap bitArray[] = new Bitmap[20];
	/**
	 * Ranges from 0 to 10 after clamping, and sets both the row count and how many array slots get
	 * filled.
	 */
	private int gamesPlayed;
	/**
	 * In each parallel array, slot i holds game i+1; slots at or past gamesPlayed stay null.
	 */
	private String[] gameNames = new String[10];
	private String[] gameScores = new String[10];
	private String[] gameTotals = new String[10];
	private String[] achievementTotals = new String[10];
	private String[] achievements = new String[10];
	private String[] lastPlayed = new String[10];
	private ImageGetter imgGetter;
	private ProgressDialog dialog;

	/**
	 * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public TextView title_;
		public ImageView icon_;
		public TextView gamerscore_;
		public TextView achievements_;
		public TextView played_;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);

		status_ = (TextView) findViewById(R.id.statusValue);
		profile_ = (ImageView) findViewById(R.id.imgProfile);
		profileInfo_ = (TextView) findViewById(R.id.profileInfo);
		gamerscore_ = (TextView) findViewById(R.id.gamerscore);
		zone_ = (TextView) findViewById(R.id.zone);
		country_ = (TextView) findViewById(R.id.country);
		reppic_ = (ImageView) findViewById(R.id.reppic);

		Bundle extras = getIntent().getExtras();

		// A missing or non-numeric value makes parseInt throw here, before anything is shown.
		gamesPlayed = Integer.parseInt(extras.getString("NumberOfGamesPlayed"));
		// Keeps the loops inside the arrays; for example, 12 becomes 10, -3 becomes 0, and 4 stays
		// 4.
		gamesPlayed = Math.max(0, Math.min(gamesPlayed, gameNames.length));
		Log.i("NUMGAMES", gamesPlayed + "");
		
		for (int i = 0; i < gamesPlayed; i++) {
			gameNames[i] = extras.getString("Name" + (i + 1));
			gameScores[i] = extras.getString("GS" + (i + 1));
			gameTotals[i] = extras.getString("totGS" + (i + 1));
			achievements[i] = extras.getString("Achievements" + (i + 1));
			achievementTotals[i] = extras
					.getString("totAchievements" + (i + 1));
			lastPlayed[i] = extras.getString("LastPlayed" + (i + 1));
		}

		status_.setText(extras.getString("Info"));
		profileInfo_.setText(extras.getString("Gamertag"));
		gamerscore_.setText(extras.getString("Gamerscore"));
		zone_.setText(extras.getString("Zone"));
		country_.setText(extras.getString("Country"));

		// Both images are fetched off the main thread and shown once both have arrived.
		new AsyncTask<String, Void, Bitmap[]>() {
			@Override
			protected Bitmap[] doInBackground(String... urls) {
				// Both downloads run one after the other on the task's background thread: the
				// avatar from urls[0] and the rep image from urls[1].
				return new Bitmap[] { downloadFile(urls[0]), downloadFile(urls[1]) };
			}

			@Override
			protected void onPostExecute(Bitmap[] images) {
				// onPostExecute runs on the main thread, which is why the image views can be set
				// here.
				profile_.setImageBitmap(images[0]);
				reppic_.setImageBitmap(images[1]);
			}
		}.execute(extras.getString("Avatar"), extras.getString("RepURL"));

		imgGetter = new ImageGetter(this);

		// Each branch passes exactly the first gamesPlayed game URLs; for example, 3 sends Game1
		// to Game3. The final else covers 10, since the count was clamped.
		if (gamesPlayed == 0) {
			imgGetter.execute();
		} else if (gamesPlayed == 1) {
			imgGetter.execute(extras.getString("Game1"));
		} else if (gamesPlayed == 2) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"));
		} else if (gamesPlayed == 3) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"));
		} else if (gamesPlayed == 4) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"));
		} else if (gamesPlayed == 5) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"));
		} else if (gamesPlayed == 6) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"),
					extras.getString("Game6"));
		} else if (gamesPlayed == 7) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"),
					extras.getString("Game6"), extras.getString("Game7"));
		} else if (gamesPlayed == 8) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"),
					extras.getString("Game6"), extras.getString("Game7"),
					extras.getString("Game8"));
		} else if (gamesPlayed == 9) {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"),
					extras.getString("Game6"), extras.getString("Game7"),
					extras.getString("Game8"), extras.getString("Game9"));
		} else {
			imgGetter.execute(extras.getString("Game1"),
					extras.getString("Game2"), extras.getString("Game3"),
					extras.getString("Game4"), extras.getString("Game5"),
					extras.getString("Game6"), extras.getString("Game7"),
					extras.getString("Game8"), extras.getString("Game9"),
					extras.getString("Game10"));
		}

		// Indeterminate and cancelable; it stays up until onResponse dismisses it.
		dialog = ProgressDialog.show(Profile.this, "",
				"Loading recently played games...", true,true);

	}

	/**
	 * creates the custom adapter, which is used to populate the ListView with
	 * values
	 */
	@Override
	public void onResponse(Bitmap[] image) {

		dialog.dismiss();
		// image[i] becomes the icon of row i, so it must match game i+1.
		bitArray = image;
		mAdapter = new MyCustomAdapter();

		// Adds one row per game in order; each add calls notifyDataSetChanged.
		for (int i = 0; i < gamesPlayed; i++) {
			mAdapter.addItem(gameNames[i]);
		}

		setListAdapter(mAdapter);

	}

	/**
	 * With no callback action, the dialog stays up and no list is attached.
	 */
	public void onError(Exception e) {
		//errors from image downloads are ignored
	}

	/**
	 * downloads the profile picture and the rep picture
	 */
	public Bitmap downloadFile(String fileUrl) {
		// Called only from the background task in onCreate, once for each of the two header
		// images.
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// BitmapFactory returns null when the stream does not decode as an image.
		return BitmapFactory.decodeStream(is);
	}

	/**
	 * sets up the ListView for the recently played games
	 * 
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private ArrayList<String> mData = new ArrayList<String>();
		private LayoutInflater mInflater;

		public MyCustomAdapter() {
			// The inflater is fetched once from the enclosing activity and reused for every new
			// row.
			mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		}

		public void addItem(final String item) {
			mData.add(item);
			// Tells an already attached list to redraw with the new count.
			notifyDataSetChanged();
		}

		public int getCount() {
			return mData.size();
		}

		public String getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the id, because rows are never reordered.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("getView " + position + " " + convertView);
			ViewHolder holder;
			// A new row is inflated and its holder cached; a recycled row only has its holder read
			// back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row, null);
				holder = new ViewHolder();
				
				holder.icon_ = (ImageView) convertView.findViewById(R.id.icon);
				holder.title_ = (TextView) convertView.findViewById(R.id.name);
				holder.gamerscore_ = (TextView) convertView
						.findViewById(R.id.gamerscore);
				holder.achievements_ = (TextView) convertView
						.findViewById(R.id.achievements);
				holder.played_ = (TextView) convertView
						.findViewById(R.id.lastplayed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// position indexes bitArray and every parallel array, so all of them need at least
			// getCount entries.
			holder.icon_.setImageBitmap(bitArray[position]);
			holder.title_.setText(mData.get(position));
			// Shows the earned score over the total, for example "250/1000".
			holder.gamerscore_.setText(gameScores[position] + "/"
					+ gameTotals[position]);
			holder.achievements_.setText("Achievements: "
					+ achievements[position] + "/"
					+ achievementTotals[position]);

			Log.i("PLAYED", lastPlayed[position]);
			// Keeps only the first ten characters, so each lastPlayed value must have at least
			// ten.
			holder.played_.setText("Last Played: "
					+ lastPlayed[position].substring(0, 10));

			return convertView;
		}
	}

}

/*
 * Shows a grid of 300 levels. Tapping a cell starts FrozenBubble with the one-based level in
 * "CurrentLevel", but only for level 1 or a level whose "UnLockedFlagLevel<n>" setting is true;
 * otherwise a toast explains it is locked. The grid opens scrolled to the highest unlocked level
 * and refreshes on each resume. The first run stores an install timestamp. Music is bound and
 * paused or resumed as on the other screens.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.braberex.bubbleshoot.settings.SettingsStore;
import com.braberex.bubbleshoot.levelselect.LevelAdapter;

import java.util.ArrayList;

public class LevelSelectActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private GridView levelGrid;
	private LevelAdapter adapter;
	private ArrayList levels;
	private Context context;
	private Toast toast;
	private SettingsStore settings;

	MusicService musicService;
	boolean serviceBound = false;
	private ServiceConnection serviceConnection = new LevelSelectConnection(
			this);

	private void bindMusicService() {
		Intent intent = new Intent(this, MusicService.class);
		intent.putExtra("bgmusic", R.raw.bg_music_2);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}

	private void unbindMusicService() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.level_select);
		context = this;
		settings = new SettingsStore(this);
		levelGrid = (GridView) findViewById(R.id.level_grid);
		levels = new ArrayList();
		int lastLevel = 1;
		// lastLevel ends as the highest unlocked level. setSelection is zero-based, so if levels 2
		// to 5 are unlocked, lastLevel is 5 and position 4 is selected.
		for (int i = 1; i <= 300; i++) {
			levels.add(new Integer(i));
			if (settings.getBoolean("UnLockedFlagLevel" + i, false))
				lastLevel = i;
		}
		adapter = new LevelAdapter(this);

		adapter.setLevels(levels);

		levelGrid.setAdapter(adapter);
		levelGrid.setOnItemClickListener(this);
		levelGrid.setSelection(lastLevel - 1);
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
				0);
		SharedPreferences defaultPreference = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());
		// -1 means never recorded, so the timestamp is written only on the first run.
		long installtimestamp = defaultPreference.getLong("installtimestamp",
				-1l);
		if (installtimestamp < 0) {
			SharedPreferences.Editor editor = defaultPreference.edit();
			editor.putLong("installtimestamp", System.currentTimeMillis());
			editor.commit();
		}
		bindMusicService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindMusicService();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Positions are zero-based and keys one-based, so position 0 is level 1, which is always
		// playable.
		boolean unlock = settings.getBoolean("UnLockedFlagLevel"
				+ (position + 1), false);
		if (position != 0 && !unlock) {
			toast.setText(R.string.cannot_play_locked_level);
			toast.show();
		} else {
			Intent playGame = new Intent(this, FrozenBubble.class);
			playGame.putExtra("CurrentLevel", (position + 1));
			startActivity(playGame);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (serviceBound && musicService != null) {
			musicService.pausePlayback();
			musicService.stopSelf();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the cells so unlocks made during play show up on return.
		adapter.notifyDataSetChanged();

		if (settings.getBoolean("BackgroundMusicState", true)) {
			if (serviceBound && musicService != null) {
				musicService.resumePlayback();
			} else {
				Intent intent = new Intent();
				intent.putExtra("bgmusic", R.raw.bg_music_2);
				intent.setClass(this, MusicService.class);
				startService(intent);
			}
		}
	}
}

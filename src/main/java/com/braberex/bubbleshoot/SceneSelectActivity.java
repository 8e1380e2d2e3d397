/*
 * Scene picker screen. onCreate wires the four scene buttons to one SceneSelectClickListener,
 * records the install time on first run and binds the music service. onResume resumes or starts
 * background music when it is enabled and shows the selector view that matches the stored scene.
 * The scene preference holds a drawable resource id; when nothing is saved, the scene drawable is
 * stored as the default. Binding completes asynchronously, so every music call checks musicService
 * for null as well as checking musicBound.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.braberex.bubbleshoot.settings.SettingsStore;

public class SceneSelectActivity extends Activity{

	Context context;
	SharedPreferences preferences;
	private SettingsStore settings;
	private Handler handler = new Handler();

	private ServiceConnection musicConnection = new SceneServiceConnection(this);
	MusicService musicService;
	boolean musicBound = false;

	private void bindMusicService()
	{
		Intent bintent = new Intent(this, MusicService.class);
		// No bgmusic extra is added here; onBind does not read one anyway.
		bindService(bintent, musicConnection,Context.BIND_AUTO_CREATE);
		musicBound = true;
	}


	private void unbindMusicService() {
		if (musicBound) {
			unbindService(musicConnection);
			musicBound = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.scene);

		settings = new SettingsStore(this);

		// The same listener instance is attached to all four scene buttons.
		OnClickListener clickListener = new SceneSelectClickListener(this);
		ImageButton desertButton = (ImageButton) findViewById(R.id.desertSelectButton);
		desertButton.setOnClickListener(clickListener);
		ImageButton africa = (ImageButton) findViewById(R.id.africaButton);
		africa.setOnClickListener(clickListener);
		ImageButton ice = (ImageButton) findViewById(R.id.iceButton);
		ice.setOnClickListener(clickListener);
		ImageButton hole = (ImageButton) findViewById(R.id.moonButton);
		hole.setOnClickListener(clickListener);

		// set up the preferences
		context = this;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// determine the date the app was installed on
		long timestamp = preferences.getLong("installtimestamp", -1);
		// -1 marks that no install time is stored; only the first run writes one.
		if (timestamp < 0) {
			Editor editor = preferences.edit();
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
	protected void onPause() {
		super.onPause();

		if(musicBound && musicService != null){
			musicService.pausePlayback();
			// stopSelf ends only the started state; the bound service stays alive until onDestroy
			// unbinds it.
			musicService.stopSelf();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (settings.getBoolean("BackgroundMusicState", true)) {
			if(musicBound && musicService != null){
				musicService.resumePlayback();
			}else{
				Intent music = new Intent();
				music.setClass(this, MusicService.class);
				startService(music);
			}
		}

		int scenes = preferences.getInt("scene", -1);

		// -1 means no scene has been stored yet, so the scene drawable is saved as the default.
		if(scenes == -1){
			Editor editor = preferences.edit();
			editor.putInt("scene", R.drawable.scene);
			editor.commit();
			scenes = R.drawable.scene;
		}

		// At most one selector is made visible; an id that matches none of the four leaves every
		// selector as the layout defines it.
		if (scenes == R.drawable.scene) {
			findViewById(R.id.sceneSelector).setVisibility(View.VISIBLE);
		} else if (scenes == R.drawable.venus) {
			findViewById(R.id.venusSelector).setVisibility(View.VISIBLE);
		} else if (scenes == R.drawable.hole) {
			findViewById(R.id.moonSelector).setVisibility(View.VISIBLE);
		} else if (scenes == R.drawable.mars) {
			findViewById(R.id.marsSelector).setVisibility(View.VISIBLE);
		}
	}

}

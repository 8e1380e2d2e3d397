/*
 * Start screen with buttons for the level selector and global mode, plus check boxes for
 * background music and sound effects. onCreate wires the listeners, binds the music service and
 * starts the ad plugin. onResume syncs the check boxes with SettingsStore and switches the music
 * to the normal track when it is enabled. Ad calls accompany each lifecycle step, and onDestroy
 * releases the music binding and the SoundManager.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.braberex.bubbleshoot.settings.SettingsStore;
import com.braberex.plugin.AdManager;
import com.braberex.plugin.PluginConfig;

public class StartPageActivity extends Activity {

	private ImageButton startButton;
	private CheckBox backgroundMusicCheck;
	private CheckBox gameSoundCheck;

	SettingsStore settings;

	SoundManager soundManager;

	private ServiceConnection musicConnection = new MusicServiceConnection(this);
	MusicService musicService;
	boolean musicBound = false;

	private void bindMusicService()
	{
		Intent bintent = new Intent(this, MusicService.class);
		bintent.putExtra("bgmusic", R.raw.normal);
		bindService(bintent, musicConnection, Context.BIND_AUTO_CREATE);
		musicBound = true;
	}

	private void unbindMusicService() {
		if (musicBound) {
			unbindService(musicConnection);
			musicBound = false;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back opens the plugin's exit dialog instead of finishing the
		// activity.
		AdManager.createExitDialog(StartPageActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		soundManager = new SoundManager(this);

		setContentView(R.layout.start);

		// Initialize shared preferences for game settings
		settings = new SettingsStore(this);

		// The hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// set up the start button
		startButton = (ImageButton) this
				.findViewById(R.id.startStartImageButton);
		startButton.setOnClickListener(new LevelSelectorOpenListener(this));

		ImageButton globalModeButton = (ImageButton) this
				.findViewById(R.id.startGlobalModeImageButton);
		globalModeButton.setOnClickListener(new GlobalModeListener(this));

		// set up toggle listener for background music
		backgroundMusicCheck = (CheckBox) this
				.findViewById(R.id.musicCheckBox);
		backgroundMusicCheck.setOnCheckedChangeListener(new BackgroundMusicToggleListener(this));

		// set up toggle listener for sound effects
		gameSoundCheck = (CheckBox) this.findViewById(R.id.soundCheckBox);
		gameSoundCheck.setOnCheckedChangeListener(new GameSoundToggleListener(this));


		bindMusicService();

		
		AdManager.initAds(this);
		AdManager.showBanner(this, PluginConfig.keyPartF);
		AdManager.showLaunchImageAd(this);
		AdManager.initAdSdks(this);
	}

	@Override
	protected void onDestroy() {
		AdManager.destroyAds(this);
		super.onDestroy();

		unbindMusicService();
		// Released last; onCreate creates it before anything else.
		soundManager.release();
	}

	@Override
	protected void onPause() {
		AdManager.onPauseAds(this);
		super.onPause();

		if (musicBound && musicService != null) {
			musicService.pausePlayback();
			// Only the started state ends here; the bound service stays alive, and onResume brings
			// playback back through setTrack.
			musicService.stopSelf();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The check boxes mirror the stored settings on each resume, and both default to on when
		// unset. setChecked fires the toggle listeners when it changes the state.
		backgroundMusicCheck.setChecked(settings.getBoolean("BackgroundMusicState", true)); 
		gameSoundCheck.setChecked(settings.getBoolean("GameSoundState", true));

		if (settings.getBoolean("BackgroundMusicState", true)) {
			if (musicBound && musicService != null) {
				// setTrack rebuilds the player for the normal track and resumes it at the position
				// saved by the last pause.
				musicService.setTrack(R.raw.normal);
			}
		}
		AdManager.onResumeAds(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		AdManager.onStartAds(this);
	}

}

/*
 * Loads ten effect clips into a SoundPool at construction and plays them by slot number 0–9,
 * checking the "GameSoundState" setting before each play. Volume follows the current music stream
 * level. release frees the pool, after which playSound can no longer be used.
 */
package com.braberex.bubbleshoot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.braberex.bubbleshoot.settings.SettingsStore;

public class SoundManager
{
	private int[] soundIds;
	Context context;
	private SoundPool soundPool;

	public SoundManager(Context pContext)
	{
		this.context = pContext;
		prefs = new SettingsStore(pContext);

		// At most four effects sound at once; a fifth stops one that is already playing.
		this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		this.soundIds = new int[10];

		// load works asynchronously and returns a sample id; the array index here is the slot
		// number callers pass to playSound.
		this.soundIds[0] = soundPool.load(pContext,R.raw.snd_bubble, 1);		
		this.soundIds[1] = soundPool.load(pContext,R.raw.snd_test4, 1);
		this.soundIds[2] = soundPool.load(pContext, R.raw.snd_test3, 1);
		this.soundIds[3] = soundPool.load(pContext, R.raw.snd_skull, 1);
		this.soundIds[4] = soundPool.load(pContext, R.raw.snd_witchen_cackle, 1);
		this.soundIds[5] = soundPool.load(pContext, R.raw.snd_pengin, 1);
		this.soundIds[6] = soundPool.load(pContext, R.raw.snd_monkey_high_scream, 1);
		this.soundIds[7] = soundPool.load(pContext, R.raw.snd_footsteps, 1);
		this.soundIds[8] = soundPool.load(pContext, R.raw.snd_flock_screaming, 1);
		this.soundIds[9] = soundPool.load(pContext, R.raw.snd_bubble_land, 1);
	}

	public final void release()
	{
		this.soundIds = null;
		this.context = null;


		this.soundPool.release();
		this.soundPool = null;
	}

	public final void playSound(int slot)
	{
		if(prefs.getBoolean("GameSoundState", true)) {
			AudioManager mgrAudio = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
			// The ratio of current to maximum music volume, cast to float first so it does not
			// truncate to 0. A volume of 7 out of 15 gives about 0.47 on both channels.
			float volume = (float) mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Priority 1, no looping, normal playback rate.
			this.soundPool.play(this.soundIds[slot], volume, volume, 1, 0, 1.0F);
		}
	}

	/**
	 * Declared here but assigned in the constructor, before playSound can run.
	 */
	private SettingsStore prefs;
}

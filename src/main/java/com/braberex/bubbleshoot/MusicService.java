/*
 * Bound and started service that plays one looping raw track, chosen by the resource id in
 * musicRaw. Activities bind to it and then call setTrack, pausePlayback and resumePlayback.
 * pausePlayback stores the position that resumePlayback seeks back to, even on the new player that
 * setTrack creates. onStartCommand replaces the player with the track named by the bgmusic extra
 * and starts it at once. Player errors show a toast, release the player and stop the service.
 */
package com.braberex.bubbleshoot;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.os.IBinder;
import android.widget.Toast;

public class MusicService extends Service 
implements OnErrorListener{

	//media player
    MediaPlayer player;
    //binder
    private final IBinder musicBind = new MusicBinder(this);
    
    //position
    private int musicPosition = 0;
    
    /**
     * Default track for the player that onCreate builds; setTrack and both start callbacks
     * overwrite it.
     */
    int musicRaw = R.raw.normal;
            
	public void initPlayer() {
		player = MediaPlayer.create(this, musicRaw);
		player.setOnErrorListener(this);
		if (player != null) {
			player.setLooping(true);
			player.setVolume(100,100);
		}
		// Replaces the listener set just above, so errors run this class's onError and then stop
		// the service.
		player.setOnErrorListener(new OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int
            		extra) {
            	MusicService.this.onError(mp, what, extra);
            	stopSelf();
            	return false;
            }
        });
	}
	
	/**
	 * Order matters: releasePlayer frees the old player before initPlayer builds one for the new
	 * track, and resumePlayback then starts it at the saved position.
	 */
	public void setTrack(int track){
		musicRaw = track;
    	releasePlayer();
    	initPlayer();
    	resumePlayback();
	}
	
	public void pausePlayback(){ 
		if(player != null && player.isPlaying()){
			player.pause();
			// The position is saved after pausing, so resumePlayback, and the next player created
			// by setTrack, continue from here.
			musicPosition=player.getCurrentPosition();
		}
	}
    
	public void resumePlayback(){
		if(player != null && !player.isPlaying()){
			player.seekTo(musicPosition);
			player.start();
		}
	}
	
	public void releasePlayer() { 
		if(player != null) {
	    	player.stop();
	    	player.release();
		}
		// Nulled in every case, so the null checks in pausePlayback and resumePlayback skip a
		// released player.
		player = null;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}
	
	@Override
    public void onCreate(){
        //create the service
        super.onCreate();
        //initialize music player
        initPlayer();
    }
	
	@Override
	public void onDestroy() { 
		
		super.onDestroy();
		if (player!=null) { 
			try { 
				player.stop(); 
				player.release(); 
			} finally { 
				player = null; 
			} 
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show(); 
		if (player!=null) { 
			try { 
				player.stop(); 
				player.release(); 
			} finally { 
				player = null; 
			} 
		} 
		return false; 
	}
	
	@Override public void onStart(Intent intent, int startid){
		super.onStart(intent, startid);
		
		musicRaw = intent.getIntExtra("bgmusic", R.raw.normal);
		
		player = MediaPlayer.create(this, musicRaw);
		player.setOnErrorListener(this);
		if (player != null) {
			player.setLooping(true);
			player.setVolume(100,100);
		}
		player.setOnErrorListener(new OnErrorListener() 
		{
			public boolean onError(MediaPlayer mp, int what, int extra) 
			{
				MusicService.this.onError(mp, what, extra);
				stopSelf();
				return false;
			}
		});
     }
	
	 @Override public int onStartCommand(Intent intent, int flags, int startId) 
	 {
		 
		 // The intent is null when the system restarts this sticky service; level_select is the
		 // track in that case and whenever no bgmusic extra is given.
		 musicRaw = intent == null ? R.raw.level_select : intent.getIntExtra("bgmusic", R.raw.level_select);
		 
		 // Released first, so a repeated start does not leave the earlier player running.
		 releasePlayer();
		 player = MediaPlayer.create(this, musicRaw);
		 player.setOnErrorListener(this);
		 if (player != null) {
			 player.setLooping(true);
			 player.setVolume(100,100);
		 }
		 player.setOnErrorListener(new OnErrorListener() 
		 {
			 public boolean onError(MediaPlayer mp, int what, int extra) 
			 {
				 MusicService.this.onError(mp, what, extra);
				 stopSelf();
				 return false;
			 }
		 });
		 player.start();
		 
		 // START_STICKY asks the system to recreate the service after it is killed, delivering a
		 // null intent.
		 return START_STICKY; 
	 }
}

/*
 * Runs the auto-scrolling arcade mode. onCreate either builds the view in code from a "levels"
 * byte array extra, with a help overlay inflated on top, or takes it from the autoscroll layout.
 * onNewIntent can switch a running standard game to a custom level pack, but only once. On pause
 * the thread's level is saved in the "frozenbubble" preferences under "levelCustom" or
 * "level-auto", and these keys are read back on later starts. The options menu adds four pairs of
 * toggle items, and onPrepareOptionsMenu shows one item of each pair. Music comes from
 * MusicService with the second background track.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.braberex.bubbleshoot.auto.AutoGameThread;
import com.braberex.bubbleshoot.auto.AutoScrollGameView;
import com.braberex.bubbleshoot.settings.SettingsStore;

public class GameArcadeActivity extends Activity {

    AutoScrollGameView gameView;
    private AutoGameThread gameThread;

 	MusicService musicService;
 	boolean serviceBound = false;
 	private ServiceConnection serviceConnection = new ArcadeServiceConnection(this);
 	public boolean paused =false;

    private boolean fullscreen = true;
    private boolean customLevel = false;
    
    boolean gameStarted = false;
    ProgressDialog loadingDialog = null;
    ProgressTask loader = null;
    
    /**
     * Static, so the value is shared by every instance of this activity and outlives recreation
     * while the process lives.
     */
    private static boolean customMode=false;
    public static boolean isCustomMode() {
    	return customMode;
    }
    
    /**
     * Used by the menu only as a 0/1 flag that decides which of the show/hide level items is
     * visible.
     */
    private static int currentLevel=0;
    public static int getCurrentLevel() {
    	return currentLevel;
    }
    
    /**
     * Static like the flags above; it starts true and is flipped only by the music menu items.
     */
    private static boolean musicOn = true;
    public static boolean isMusicOn() {
    	return musicOn;
    }
    
    boolean autoScroll = true;
    /**
     * The two window flags are kept in opposite states, and requestLayout makes the view measure
     * again. gameView must already exist, which holds in both places that call this.
     */
    private void updateFullscreen() {
	    if (fullscreen) {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN );
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    } else {
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN );
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    }
	    gameView.requestLayout();	
    }

    /**
     * serviceBound turns true when the bind is requested, not when the connection arrives, so
     * musicService is still checked for null before use.
     */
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
    
    Handler uiHandler = new ArcadeHandler(this);
    
    public void showMessage(String msg) {    	 
    	runOnUiThread(new ArcadeMessageRunnable(this,msg));
    }    
    /**
     * Posts the update runnable to the UI thread, so the game thread can request a refresh.
     */
    public void refreshDisplay(){
    	runOnUiThread(new ArcadeUpdateRunnable(this));
    }

    
    private SettingsStore settings;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	
    }
		
    Bitmap[] ballBitmaps;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume changed via hardware buttons will change media volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Intent from = getIntent();
		
		
		
        // Both the intent and its extras are checked for null before looking for the "levels" key,
        // so an intent without extras takes the standard branch.
        if (null != from && null != from.getExtras() && from.getExtras().containsKey("levels")){
        	customLevel = true;

        	SharedPreferences preferences = GameArcadeActivity.this.getSharedPreferences("frozenbubble", 0);
        	// -2 marks "no starting level given". In that case the level saved by onPause is used,
        	// defaulting to 0. For example, with no extra and a saved "levelCustom" of 4, the pack
        	// starts at level 4.
        	int startingLevel = from.getIntExtra("startingLevel", -2);
        	if (-2 == startingLevel){
        		startingLevel = preferences.getInt("levelCustom", 0);
        	}
        	gameView = new AutoScrollGameView(this, from.getExtras().getByteArray("levels"), startingLevel);
        	setContentView(gameView);
        	// Inflating into the content frame lays the help layout over the code-built game view.
        	// That layout supplies the menu_help_button looked up at the end of onCreate.
        	getLayoutInflater().inflate(R.layout.arcade_help, (ViewGroup) findViewById(android.R.id.content));
        }
        else{
        	customLevel = false;
            // tell system to use the layout defined in our XML file
            setContentView(R.layout.autoscroll);
            // This layout must also contain menu_help_button, since onCreate looks it up whichever
            // branch ran.
            gameView = (AutoScrollGameView) findViewById(R.id.game_view);
        }

        
        gameThread = gameView.getThread();

        if (null != savedInstanceState){
        	// Any exception from restoreState is ignored, so a Bundle the thread cannot read
        	// leaves the game as it was constructed.
        	try{
        		gameThread.restoreState(savedInstanceState);
        	}catch(Exception e){

        	}
        }
        
        
        gameView.requestFocus();
        
        updateFullscreen();
        bindMusicService();
    	// Created before onResume runs, which reads the music setting from it.
    	settings = new SettingsStore(
                GameArcadeActivity.this);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        ballBitmaps = new Bitmap[10];
        ballBitmaps[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_ball, opts);
        ballBitmaps[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.orange_ball, opts);
        ballBitmaps[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.yellow_ball, opts);
        ballBitmaps[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.green_ball, opts);
        ballBitmaps[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.light_blue_ball, opts);
        ballBitmaps[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.blue_ball, opts);
        ballBitmaps[6] = BitmapFactory.decodeResource(this.getResources(), R.drawable.purple_ball, opts);
        ballBitmaps[7] = BitmapFactory.decodeResource(this.getResources(), R.drawable.grey_ball, opts);
        ballBitmaps[8] = BitmapFactory.decodeResource(this.getResources(), R.drawable.king_ball, opts);
        ballBitmaps[9] = BitmapFactory.decodeResource(this.getResources(), R.drawable.bomb_ball, opts);
        // Shows the saved "level-auto" value plus one, e.g. a stored 4 shows "5". It reads the
        // auto key even when a custom pack was loaded.
        this.showMessage((this.getSharedPreferences("frozenbubble", 0).getInt("level-auto", 0)+1) + "");
        ImageButton helpButton = (ImageButton)findViewById(R.id.menu_help_button);
        helpButton.setOnClickListener(new ArcadeClickListener(this));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        // All eight items are always added; onPrepareOptionsMenu then hides one item of each pair.
        menu.add(0, MENU_SHOWLEVEL, 0, R.string.play_show_level);
        menu.add(0, MENU_HIDELEVEL, 0, R.string.play_hide_level);
        menu.add(0, MENU_FULLSCREEN, 0, R.string.play_fullscreen);
        menu.add(0, MENU_EXITFULLSCREEN, 0, R.string.play_exit_fullscreen);
        menu.add(0, MENU_MUSICON, 0, R.string.play_music_on);
        menu.add(0, MENU_MUSICOFF, 0, R.string.play_music_off);
        menu.add(0, MENU_CUSTOM_ON, 0, R.string.play_custom_on);
        menu.add(0, MENU_CUSTOM_OFF, 0, R.string.play_custom_off);
        return true;
    }

    private final static int MENU_SHOWLEVEL=1;
    private final static int MENU_HIDELEVEL=2;
    private final static int MENU_FULLSCREEN=3;
    private final static int MENU_EXITFULLSCREEN=4;
    private final static int MENU_MUSICON=5;
    private final static int MENU_MUSICOFF=6;
    private final static int MENU_CUSTOM_ON=7;
    private final static int MENU_CUSTOM_OFF=8;

    @Override
	protected void onDestroy() {
		super.onDestroy();
        if (null != gameView)
        {
        	gameView.release();
        }
		gameView = null;
		gameThread = null;
		unbindMusicService();	
	}

	@Override
    protected void onNewIntent(Intent from) {
		// Only an intent with the GAME action is handled, and only while no custom pack is loaded.
		// Once customLevel is true, later such intents are ignored.
		if (from != null
				&& "org.example.frozenbubble.GAME".equals(from.getAction())
				&& !customLevel){
			customLevel = true;
			
			SharedPreferences preferences = GameArcadeActivity.this
					.getSharedPreferences("frozenbubble", 0);
			int startingLevel = from.getIntExtra("startingLevel", -2);
			if (-2 == startingLevel) {
				startingLevel = preferences.getInt("levelCustom", 0);
			}
			
			// The old view's resources are released before its replacement is built.
			gameView.release();
			gameView = new AutoScrollGameView(this, from.getExtras()
								.getByteArray("levels"), startingLevel);
			
			setContentView(gameView);
			getLayoutInflater().inflate(R.layout.arcade_help, (ViewGroup) findViewById(android.R.id.content));
			// setContentView replaced the whole view tree, so the help button from the new overlay
			// must be wired again.
			findViewById(R.id.menu_help_button).setOnClickListener(new ArcadeClickListener(this));
			
			// The reference is re-read because the new view owns a new thread, which is started
			// right away.
			gameThread = gameView.getThread();
			gameThread.startGame();
			gameView.requestFocus();
			updateFullscreen();
		}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item flips the flag that onPrepareOptionsMenu shows its pair by.
        switch (item.getItemId()) {
        case MENU_SHOWLEVEL:
        case MENU_HIDELEVEL:
            // Alternates between 0 and 1. From 0 it becomes 1, so the next menu shows the hide
            // item.
            currentLevel = currentLevel == 0 ? 1 : 0;
            return true;
        case MENU_FULLSCREEN:
        case MENU_EXITFULLSCREEN:
            fullscreen = !fullscreen;
            updateFullscreen();
            return true;
        case MENU_MUSICON:
        case MENU_MUSICOFF:
            musicOn = !musicOn;
            // If the service is not connected, only the flag changes, and nothing is played or
            // paused now.
            if (serviceBound && musicService != null) {
                if (musicOn) {
                    musicService.resumePlayback();
                } else {
                    musicService.pausePlayback();
                }
            }
            return true;
        case MENU_CUSTOM_ON:
        case MENU_CUSTOM_OFF:
            customMode = !customMode;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();        
        gameView.getThread().pauseGame();
		// customLevel picks the key. In a custom pack at level 7, "levelCustom" becomes 7, which
		// is the fallback starting level next time. commit writes synchronously before the method
		// goes on.
		if (null != getIntent() && customLevel){
			SharedPreferences preferences = getSharedPreferences("frozenbubble", 0);
			SharedPreferences.Editor editor = preferences.edit();
			int level = gameThread.getLevel();
			editor.putInt("levelCustom", level);
			editor.commit();			
		}
		else{
			SharedPreferences preferences = getSharedPreferences("frozenbubble", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("level-auto", gameThread.getLevel());
			editor.commit();		
		}
        // Playback is paused and the service asked to stop. onResume restarts or resumes it.
        if (serviceBound && musicService != null) {
   			musicService.pausePlayback();
   			musicService.stopSelf();
   		}
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // For each pair, exactly one item is visible, chosen by the current flag.
        menu.findItem(MENU_MUSICON).setVisible(!isMusicOn());
        menu.findItem(MENU_MUSICOFF).setVisible(isMusicOn());
        menu.findItem(MENU_SHOWLEVEL).setVisible(getCurrentLevel()==0);
        menu.findItem(MENU_HIDELEVEL).setVisible(getCurrentLevel()!=0);
        menu.findItem(MENU_FULLSCREEN).setVisible(!fullscreen);
        menu.findItem(MENU_EXITFULLSCREEN).setVisible(fullscreen);
        menu.findItem(MENU_CUSTOM_ON).setVisible(!isCustomMode());
        menu.findItem(MENU_CUSTOM_OFF).setVisible(isCustomMode());
        
        return true;
    }

        
    @Override
    protected void onResume() {
        super.onResume();
        // Only music is handled here; the game thread paused in onPause is not resumed by this
        // method.
        if(settings.getBoolean("BackgroundMusicState", true)){
			if(serviceBound && musicService!=null){
				musicService.resumePlayback();
			}else{
		        Intent intent = new Intent();
		        intent.putExtra("bgmusic", R.raw.bg_music_2);
		        intent.setClass(GameArcadeActivity.this, MusicService.class);
		        startService(intent);
			}
		}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gameThread.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop(){
    	super.onStop();
    }
 }

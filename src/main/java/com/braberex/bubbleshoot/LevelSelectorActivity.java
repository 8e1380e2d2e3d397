/*
 * Level selection screen. onCreate reloads the shared button bitmaps, reads level.txt from assets
 * into LevelData, records the install time on first run and binds the music service. onResume
 * refreshes the music, rebuilds the grid of 200 level tiles from stored progress and applies the
 * stored scene background. Tile state comes from the SharedPreferences keys lastPlayLevel,
 * totalStars and bestStars plus the index. Each tile gets a click listener that either opens the
 * level or explains how to unlock it. The static bitmaps outlive each instance, and every onCreate
 * recycles the previous ones before decoding new ones.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braberex.bubbleshoot.settings.SettingsStore;
import com.braberex.bubbleshoot.levelselect.LevelBoardView;
import com.braberex.plugin.AdManager;

import java.io.IOException;
import java.io.InputStream;

public class LevelSelectorActivity extends Activity {
	/**
	 * These are static, so the decoded bitmaps outlive each activity instance and other classes
	 * can read them. onCreate recycles and replaces each one.
	 */
	public static Bitmap boardBackground;
	public static Bitmap bubbleColor0;
	public static Bitmap bubbleColor1;
	public static Bitmap bubbleColor2;
	public static Bitmap bubbleColor3;
	public static Bitmap bubbleColor4;
	public static Bitmap bubbleColor5;
	public static Bitmap bubbleColor6;
	public static Bitmap bubbleColor7;
	public static Bitmap statusBitmap;// locker

	/**
	 * Filled in onCreate from assets/level.txt; populateLevelGrid reads it by tile index for open
	 * tiles.
	 */
	LevelData level;
	SharedPreferences preferences;

	/**
	 * Binding completes asynchronously and musicBound is set as soon as bindService is requested,
	 * so every use of musicService checks it for null as well as checking musicBound.
	 */
	private ServiceConnection musicConnection = new LevelSelectorConnection(this);
	MusicService musicService;
	boolean musicBound = false;

	private void bindMusicService()
	{
		Intent bintent = new Intent(this, MusicService.class);
		// The bgmusic extra names the track; onBind ignores it, while onStart and onStartCommand
		// read it.
		bintent.putExtra("bgmusic", R.raw.normal);
		bindService(bintent, musicConnection, Context.BIND_AUTO_CREATE);
		// Set without waiting for the connection, so musicBound means a bind was requested, not
		// that musicService is available.
		musicBound = true;
	}

	private void unbindMusicService() {
		// This guard keeps unbindService from running twice; Android throws for a connection that
		// is no longer registered.
		if (musicBound) {
			unbindService(musicConnection);
			musicBound = false;
		}
	}

	Context context;
	SettingsStore settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		// inDither asks the decoder to dither when it reduces colour depth. The same options serve
		// all ten decodes below.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;

		// Recycle the bitmap left by an earlier instance before decoding a fresh one, so repeated
		// launches do not keep old pixel memory. The same pattern repeats for each static bitmap
		// below.
		if (bubbleColor0 != null && !bubbleColor0.isRecycled()) {
			bubbleColor0.recycle();
			bubbleColor0 = null;
		}
		bubbleColor0 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_normal, options);

		if (bubbleColor1 != null && !bubbleColor1.isRecycled()) {
			bubbleColor1.recycle();
			bubbleColor1 = null;
		}
		bubbleColor1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_selected, options);

		if (bubbleColor2 != null && !bubbleColor2.isRecycled()) {
			bubbleColor2.recycle();
			bubbleColor2 = null;
		}
		bubbleColor2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_selected_completed2, options);

		if (bubbleColor3 != null && !bubbleColor3.isRecycled()) {
			bubbleColor3.recycle();
			bubbleColor3 = null;
		}
		bubbleColor3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_star1, options);

		if (bubbleColor4 != null && !bubbleColor4.isRecycled()) {
			bubbleColor4.recycle();
			bubbleColor4 = null;
		}
		bubbleColor4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_star2, options);

		if (bubbleColor5 != null && !bubbleColor5.isRecycled()) {
			bubbleColor5.recycle();
			bubbleColor5 = null;
		}
		bubbleColor5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_star3, options);

		if (bubbleColor6 != null && !bubbleColor6.isRecycled()) {
			bubbleColor6.recycle();
			bubbleColor6 = null;
		}
		bubbleColor6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_star, options);

		if (bubbleColor7 != null && !bubbleColor7.isRecycled()) {
			bubbleColor7.recycle();
			bubbleColor7 = null;
		}
		bubbleColor7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_star_all, options);

		if (boardBackground != null && !boardBackground.isRecycled()) {
			boardBackground.recycle();
			boardBackground = null;
		}
		boardBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.bubble_circle, options);

		if (statusBitmap != null && !statusBitmap.isRecycled()) {
			statusBitmap.recycle();
			statusBitmap = null;
		}
		statusBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_select_button_locked, options);

		// load level
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		if (level == null) {
			try {
				// Reads the whole asset in one call, with the buffer sized by available(), and
				// hands the bytes to LevelData.
				InputStream is = getAssets().open("level.txt");
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				level = new LevelData(buffer, 0);
			} catch (IOException e) {
				// A missing or unreadable level file is fatal: the IOException is rethrown
				// unchecked and onCreate fails.
				throw new RuntimeException(e);
			}
		}

		// This must precede populateLevelGrid, which looks up levelScrollView in this layout;
		// onResume, where the grid is built, always runs after onCreate.
		setContentView(R.layout.levelselect);

		settings = new SettingsStore(this);
		// determine the date the app was installed on
		// -1 means no install time has been recorded. The first run stores the current time and
		// later runs leave it alone.
		long timestamp = preferences.getLong("installtimestamp", -1);
		if (timestamp < 0) {
			Editor editor = preferences.edit();
			editor.putLong("installtimestamp", System.currentTimeMillis());
			editor.commit();
		}

		// Binding is requested last, after the layout and preferences are ready.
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
    	AdManager.onPauseAds(this);
    	// Pausing saves the playback position in the service. stopSelf only ends the started
    	// state, because a bound service stays alive until its clients unbind.
    	if(musicBound && musicService != null){
 			musicService.pausePlayback();
 			musicService.stopSelf();
 		}
    }
    
    /**
     * Rebuilds the whole grid as 50 rows of 4 tiles, indices 0 to 199. Tiles up to lastOpenLevel
     * are open, tile lastOpenLevel+1 can be unlocked with stars, and later tiles are locked.
     */
    public void populateLevelGrid(){
		// lastPlayLevel is 1-based and lastOpenLevel is 0-based, so a stored 1 opens only tile 0.
		int lastOpenLevel = preferences.getInt("lastPlayLevel", 1) - 1;
		
		
		// The grid is rebuilt from scratch on every call, so the old content is removed first. A
		// ScrollView may hold only one direct child, and the addView below would fail otherwise.
		ScrollView scrollView = (ScrollView)findViewById(R.id.levelScrollView);
		
		
		scrollView.removeAllViews();
		
		LinearLayout rows = new LinearLayout(context);
		// The tile index is 4*i+j, so row i=2, column j=1 is level 9.
		for (int i = 0; i < 50; i++) {
			LinearLayout row = new LinearLayout(context);
			for (int j = 0; j < 4; j++) {
				LevelBoardView tile = new LevelBoardView(context);

				if (4 * i + j > 199) {
					tile.setStatus(4 * i + j, -1, 0);
				} else if (4 * i + j > lastOpenLevel) {
					boolean canUnlock = false;
					int starCost = 0;
					String notifyMessage = null;
					
					// The star total is read for each locked tile and passed to its dialog
					// listener, even when that tile cannot be unlocked.
					int totalStars = preferences.getInt("totalStars", 0);
					
					// Only the tile right after lastOpenLevel can be unlocked. Tiles further on get
					// only the sequential message.
					if(4 * i + j > lastOpenLevel +1 ){
						notifyMessage = "unlock must be sequentially!";
						canUnlock = false;
					}else{
						// Cost by index: tiles 0 to 49 cost 3 stars, 50 to 149 cost 5 and 150 to
						// 199 cost 8, so tile 120 needs 5.
						if((4 * i + j) < 50){
							starCost = 3;
						}else if((4 * i + j) < 150){
							starCost = 5;
						}else{
							starCost = 8;
						}
						
						// canUnlock becomes true once the stored total reaches the cost. With zero
						// stars the player is told to keep playing.
						if(totalStars > 0){
							// Example: 4 stars for tile 60, which costs 5, gives "stars is not
							// enough!". 6 stars sets canUnlock and shows the cost message.
							if(totalStars >= starCost){
								canUnlock = true;
								notifyMessage = "unlock this level need " + starCost + " stars!";
							}else{
								canUnlock = false;
								notifyMessage = "stars is not enough!";
							}
						}else{
							canUnlock = false;
							notifyMessage = "please play before " + (lastOpenLevel+1) + " level to win stars!";
						}
					}
					
					// Locked tiles pass -2 in place of level data, but their stored best stars are
					// still passed.
					tile.setStatus(4 * i + j, -2,
							preferences.getInt("bestStars" + (4 * i + j), 0));
					// The listener receives the message, the unlock flag, the star total, the tile
					// index and lastOpenLevel, so it can act on the click without reading
					// preferences again.
					tile.setOnClickListener(new LevelInfoDialogListener(this,notifyMessage,canUnlock,totalStars,4 * i + j,lastOpenLevel));
				} else {
					// Open tiles take their data from LevelData by index and open that level when
					// clicked.
					tile.setStatus(4 * i + j,
							level.getLevel(4 * i + j),
							preferences.getInt("bestStars" + (4 * i + j), 0));
					tile.setOnClickListener(new OpenLevelListener(this, 4 * i + j));
				}

				// FILL_PARENT with weight 1 on every tile shares the row width equally among the
				// four tiles.
				int fill = LinearLayout.LayoutParams.FILL_PARENT;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fill,
						fill);

				lp.weight = 1;
				row.addView(tile, lp);
			}
			int width = LinearLayout.LayoutParams.FILL_PARENT;
			float density = getResources().getDisplayMetrics().density;
			// Rows are 120 dp tall; density converts dp to pixels, giving 240 px on a density-2.0
			// screen.
			int height = (int)(120*density);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			params.weight = 1;
			// Vertical orientation stacks the rows from top to bottom.
			rows.setOrientation(LinearLayout.VERTICAL);

			// Inserted at position i, which equals the current child count, so the rows keep index
			// order.
			rows.addView(row, i, params);
		}
		
		scrollView.addView(rows);
		// Posted rather than run now, so the scroll happens after the new rows are attached; the
		// runnable gets lastOpenLevel to find the row to scroll to.
		scrollView.post(new ScrollToRowRunnable(this,scrollView,lastOpenLevel));
	}
    
    @Override
    public void onResume() {
        super.onResume();
        
        AdManager.onResumeAds(this);
        // Music changes only when background music is enabled. setTrack rebuilds the player and
        // resumes it at the position saved by the last pausePlayback.
        if (settings.getBoolean("BackgroundMusicState", true)) 
        {
        	// Until the connection delivers the service, musicService is null and this step is
        	// skipped.
        	if(musicBound && musicService != null){
        		musicService.setTrack(R.raw.normal);
        	}
        }
        
        // Rebuilt on every resume, so stars and unlocks stored while playing a level appear when
        // the player returns.
        populateLevelGrid();

        
        // This local variable shadows the field, but both read the same default preferences.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int scenes = preferences.getInt("scene", -1);
        
        // -1 means no scene has been stored yet, so desert is saved as the default.
        if(scenes == -1){
        	Editor editor = preferences.edit();
        	editor.putInt("scene", R.drawable.desert);
			editor.commit();
			scenes = R.drawable.desert;
        }
        
        // Only the desert scene changes the background here; any other stored scene id leaves the
        // layout's own background.
        if (scenes == R.drawable.desert)
        {
        	findViewById(R.id.levelSelectLayout).setBackgroundResource(R.drawable.desert);
        }
        
        final ImageView titleImage = (ImageView)findViewById(R.id.image2View);
		// A tap on the title image goes to CheatCodeListener; the listener is attached again on
		// each resume.
		titleImage.setOnClickListener(new CheatCodeListener(this));
    }

}

/*
 * Hosts one level of the level-based game. onCreate reads the level number from the launching
 * intent and hands it to the GameView from the layout. It restores the game thread's saved state
 * after recreation, wires the menu and help buttons, decodes the ball bitmaps and binds
 * MusicService. onPause pauses the thread and the music, and finishes the activity once the game
 * is over. onResume resumes the thread unless gamePaused is set, and resumes or restarts music
 * when the "BackgroundMusicState" setting is on. onDestroy releases the view, closes the score
 * store, unbinds the service and recycles the bitmaps.
 */
package com.braberex.bubbleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.game.scores.board.ScoreDao;
import com.braberex.bubbleshoot.settings.SettingsStore;
import com.braberex.plugin.AdManager;
import com.braberex.plugin.PluginConfig;

public class FrozenBubble extends Activity {
    private static boolean soundEnabled = false;
    private static boolean musicEnabled = false;

    GameView gameView;
    private GameThread gameThread;

    private static int launchCount = 0;

    private boolean fullscreen = true;
    /**
     * Not assigned in this class; every use checks both serviceBound and null before calling it.
     */
    MusicService musicService;
    boolean serviceBound = false;
    private ServiceConnection serviceConnection = new FrozenBubbleConnection(
            this);

    public static synchronized int getLaunchCount() {
        return launchCount;
    }

    public static synchronized boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static synchronized boolean isMusicEnabled() {
        return musicEnabled;
    }

    /**
     * The two window flags are always set in opposite states, so the window is either forced
     * fullscreen or forced not to be. requestLayout makes the view measure again for the new
     * window size. gameView must already be assigned, which is why onCreate calls this only after
     * findViewById.
     */
    private void updateFullscreen() {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        gameView.requestLayout();
    }

    /**
     * The track's resource id travels under "bgmusic", and BIND_AUTO_CREATE creates the service if
     * it is not running. serviceBound turns true as soon as the bind is requested, before any
     * connection callback, so it does not mean musicService is ready.
     */
    private void bindMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        intent.putExtra("bgmusic", com.braberex.bubbleshoot.R.raw.bg_music_1);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private void unbindMusicService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    Bitmap[] ballBitmaps;
    ScoreDao scoreDao;

    /**
     * Posts the message runnable to the UI thread, so this may be called from the game thread.
     */
    public void showMessage(String msg) {
        runOnUiThread(new PauseQuitListener(this, msg));
    }

    private SettingsStore settings;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opened here and closed in onDestroy.
        scoreDao = new ScoreDao(this);

        // Volume changed via hardware buttons will change media volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Window features must be requested before setContentView; requesting one after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.game);

        settings = new SettingsStore(this);

        Intent from = getIntent();
        // Defaults to 1 when the extra is missing; startLevel turns it into the thread's
        // zero-based index.
        int level = from.getIntExtra("CurrentLevel", 1);
        gameView = (GameView) findViewById(R.id.game_view);
        gameView.startLevel(level);
        gameView.activity = this;
        gameThread = gameView.getGameThread();

        // Runs after startLevel, so on recreation the saved state replaces the level taken from
        // the intent.
        if (null != savedInstanceState) {
            gameThread.restoreState(savedInstanceState);
        }

        gameView.requestFocus();

        updateFullscreen();

        menuButton = (ImageButton) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new MenuClickListener(this));

        settings.getInt("UsedTimes", 0);

        helpButton = (ImageButton) findViewById(R.id.menu_help_button);
        helpButton.setOnClickListener(new HelpClickListener(this));

        bindMusicService();

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The index order is fixed (0 red through 7 grey, 8 king, 9 bomb), and code that indexes
        // ballBitmaps relies on it.
        ballBitmaps = new Bitmap[10];
        ballBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.red_ball, opts);
        ballBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.orange_ball, opts);
        ballBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.yellow_ball, opts);
        ballBitmaps[3] = BitmapFactory.decodeResource(getResources(),
                R.drawable.green_ball, opts);
        ballBitmaps[4] = BitmapFactory.decodeResource(getResources(),
                R.drawable.light_blue_ball, opts);
        ballBitmaps[5] = BitmapFactory.decodeResource(getResources(),
                R.drawable.blue_ball, opts);
        ballBitmaps[6] = BitmapFactory.decodeResource(getResources(),
                R.drawable.purple_ball, opts);
        ballBitmaps[7] = BitmapFactory.decodeResource(getResources(),
                R.drawable.grey_ball, opts);
        ballBitmaps[8] = BitmapFactory.decodeResource(getResources(),
                R.drawable.king_ball, opts);
        ballBitmaps[9] = BitmapFactory.decodeResource(getResources(),
                R.drawable.bomb_ball, opts);
        // Shows the one-based level number as the opening message, e.g. "3" for level 3.
        showMessage(level + "");
        AdManager.showBanner(this, PluginConfig.keyPartF);
    }

    private ImageButton menuButton;
    private ImageButton helpButton;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        Log.i("frozen-bubble", "FrozenBubble.onDestroy()");
        super.onDestroy();
        scoreDao.close();
        if (null != gameView) {
            gameView.release();
        }

        gameView = null;
        gameThread = null;
        unbindMusicService();
        // Assumes all ten slots were decoded in onCreate. recycle frees each bitmap's pixel memory
        // right away instead of waiting for garbage collection.
        for (int i = 0; i < ballBitmaps.length; i++) {
            ballBitmaps[i].recycle();
            ballBitmaps[i] = null;
        }
        ballBitmaps = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onPause() {
        Log.i("frozen-bubble", "FrozenBubble.onPause()");
        super.onPause();
        AdManager.onPauseAds(this);

        // Once the game is over, leaving the screen finishes the activity, so a finished board is
        // not shown again on return.
        gameView.getGameThread().pauseGame();
        if (gameView.isGameOver()) {
            finish();
        }
        if (serviceBound && musicService != null) {
            musicService.pausePlayback();
            musicService.stopSelf();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResumeAds(this);
        Log.i("frozen-bubble", "FrozenBubble.onResume()");
        // While gamePaused is true the thread stays paused after returning. It must be cleared
        // elsewhere for play to continue.
        if (!gamePaused) {
            gameThread.resumeGame();
        }

        // An unset preference counts as on. If no bound service is ready yet, the service is
        // started directly with the same track.
        if (settings.getBoolean("BackgroundMusicState", true)) {
            if (serviceBound && musicService != null) {
                musicService.resumePlayback();
            } else {
                Intent intent = new Intent();
                intent.putExtra("bgmusic", R.raw.bg_music_1);
                intent.setClass(FrozenBubble.this, MusicService.class);
                startService(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("frozen-bubble", "FrozenBubble.onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        // The thread writes into the same Bundle that onCreate later passes to restoreState.
        gameThread.saveState(outState);
    }

    @Override
    protected void onStop() {
        Log.i("frozen-bubble", "FrozenBubble.onStop()");
        super.onStop();
    }

    public boolean gamePaused = false;
    boolean busy = false;
    boolean gameStarted = false;
    private float scaleFactor = 1f;
}

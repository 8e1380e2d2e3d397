/*
 * Hosts an AutoGameThread on a SurfaceView: either constructor builds the thread with this view
 * and its holder, registers for surface callbacks and starts the thread. Surface creation,
 * destruction and size then go to the thread, as do key, touch and trackball events, whose return
 * values come from the thread. The two dialog methods inflate a layout into a non-cancelable
 * dialog and wire its buttons to listeners holding this view and that dialog. release shuts the
 * thread down and drops the context.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.braberex.bubbleshoot.BubbleBoard;
import com.braberex.bubbleshoot.MusicService;
import com.braberex.bubbleshoot.R;

public class AutoScrollGameView extends SurfaceView implements
        SurfaceHolder.Callback {
    
    /**
     * Monitor paired with resultShown; nothing in this class locks it or reads the flag.
     */
    Object lock = new Object();
    boolean resultShown = false;

    public AutoGameThread thread;

    final Handler handler = new AutoScrollHandler(this);
    /**
     * Last size passed to surfaceChanged; both stay 0 until the first call.
     */
    int surfaceWidth = 0;
    int surfaceHeight = 0;

	Context context;

    public AutoScrollGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The layout constructor has no level data, so the thread gets null levels and starting
        // level 0.
        thread = new AutoGameThread(this, holder, null, 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The thread is marked running and started before any surface callback, so
        // setSurfaceCreated and setSurfaceSize reach it only afterwards.
        thread.setRunning(true);
        thread.start();
    }

    /**
     * Same as the layout constructor, but the thread is seeded with levels and startingLevel.
     */
    public AutoScrollGameView(Context context, byte[] levels, int startingLevel) {
        super(context);
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        thread = new AutoGameThread(this, holder, levels, startingLevel);
        setFocusable(true);
        setFocusableInTouchMode(true);
        thread.setRunning(true);
        thread.start();
    }

    /**
     * Both dialog methods build on context, so neither can be used once it is set to null here.
     */
    public void release() {
        thread.shutdown();
        context = null;
    }

    public void showResultDialog(int result) {
		System.out.println("result:" + result);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_result, null);

		view.setFocusableInTouchMode(true);
		view.requestFocus();

		Dialog dialog = new Dialog(context, R.style.gameDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		ImageView imageview = (ImageView) view.findViewById(R.id.resultImage);
		// A win shows the win image and the stars; any other result takes the else branch and
		// hides the menu button.
		if (BubbleBoard.RESULT_WIN == result) {
			imageview.setImageResource(R.drawable.youwin);
			View stars = view.findViewById(R.id.resultStars);
			stars.setVisibility(View.VISIBLE);
		} else {
			imageview.setImageResource(R.drawable.youfail);
			view.findViewById(R.id.menuButton).setVisibility(View.GONE);
		}

		// Listeners are created per dialog, each holding this view and that dialog.
		ImageButton next = (ImageButton) view.findViewById(R.id.nextButton);
		next.setOnClickListener(new AutoNextLevelListener(this, dialog));

		ImageButton retry = (ImageButton) view.findViewById(R.id.retryButton);
		retry.setOnClickListener(new AutoRetryListener(this, dialog));

		ImageButton back = (ImageButton) view.findViewById(R.id.menuButton);
		back.setOnClickListener(new AutoMenuListener(this, dialog));
		
		if (result == BubbleBoard.RESULT_LOSS) {
			back.setVisibility(ImageButton.GONE);
		}

		// With cancel off, the back key and outside touches do not dismiss the dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void showPauseDialog(MusicService musicService) {
		// The thread is paused before the dialog is built, so play stops while the pause menu is
		// up.
		thread.pause();
		LayoutInflater inflater = LayoutInflater.from(context);
		View pauseView = inflater.inflate(R.layout.dialog_pause, null);

		pauseView.setFocusableInTouchMode(true);
		pauseView.requestFocus();

		Dialog dialog = new Dialog(context, R.style.gameDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(pauseView);

		Button resume = (Button) pauseView.findViewById(R.id.pauseResumeButton);
		resume.setOnClickListener(new AutoResumeListener(this, dialog));

		Button restart = (Button) pauseView.findViewById(R.id.pauseRestartButton);
		restart.setOnClickListener(new AutoRestartListener(this, dialog));

		Button quit = (Button) pauseView.findViewById(R.id.pauseQuitButton);
		quit.setOnClickListener(new AutoPauseQuitListener(this, dialog));

		dialog.setCancelable(false);
		dialog.show();
	}

    public AutoGameThread getThread() {
        return thread;
    }

    /**
     * Key, touch and trackball input is handed straight to the thread, whose return value tells
     * Android whether the event was consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        return thread.onKeyDown(keyCode, msg);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return thread.onKeyUp(keyCode, msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return thread.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return thread.onTrackballEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only losing focus has an effect here; regaining focus does not resume the thread.
        if (!hasWindowFocus) {
            thread.pause();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

        // The size is kept on the view as well as passed to the thread.
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        thread.setSurfaceSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface creation and destruction reach the thread only as a boolean flag.
        thread.setSurfaceCreated(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.setSurfaceCreated(false);
    }
}

/*
 * Launches the start page as a device would, prints its visible view tree, and renders it at 480
 * by 800 into target/start-screen.png.
 */
package com.braberex.bubbleshoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric: launches StartPageActivity as Android does (from the manifest,
 * with GameApplication, MusicService bound), prints what the screen holds and saves target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The host's part, as on a device: the tracks' media and the music service to bind.
		MenusTest.connectMusic();
		// setup runs the whole create-start-resume sequence, so the printed tree is the screen as
		// the user would first see it.
		StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(root, "  ");
		// Exact specs force a 480 by 800 layout, whatever screen the runner configured; the root
		// is then laid out and drawn into an ARGB bitmap of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id report -1 and are left unnamed. Ids with no resource entry, such as
		// generated ones, throw NotFoundException and are printed as numbers instead.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (android.content.res.Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		// Only non-empty text is printed, in quotes.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof CompoundButton) {
			line.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are printed depth-first, each level indented two more spaces.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}

/*
 * Fills the score table through ScoreDbHelper, opens the start page, presses its global button and
 * builds ScoreActivity from the Intent that press produced. It then reads every row view from the
 * list adapter. Each row must show its id, last_shoot and best_shoot as text, a medal chosen by
 * position and an alternating background colour.
 */
package com.game.scores.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberex.bubbleshoot.MenusTest;
import com.braberex.bubbleshoot.R;
import com.braberex.bubbleshoot.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Global on the title screen shows the rows of score.db with medals and row colours. */
@RunWith(RobolectricTestRunner.class)
public class MenusScoreTest {

	@Test
	public void globalShowsTheRowsOfScoreDb() {
		SQLiteDatabase db = new ScoreDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Columns are id, last_shoot, best_shoot and score_value; score_value (9, 10, 80) is only
		// stored, never asserted.
		int[][] rows = {{1, 5, 3, 9}, {2, 9, 7, 10}, {3, 12, 10, 80}};
		for (int[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("id", r[0]);
			v.put("last_shoot", r[1]);
			v.put("best_shoot", r[2]);
			v.put("score_value", r[3]);
			db.insert("score", null, v);
		}
		// Closing here finishes the writes before ScoreActivity reads score.db.
		db.close();

		MenusTest.connectMusic();
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// Runs what the start page posted to the main looper during setup, before the click below.
		shadowOf(Looper.getMainLooper()).idle();
		start.findViewById(R.id.startGlobalModeImageButton).performClick();
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class,
				MenusTest.next(start, ScoreActivity.class)).setup().get();

		ListView list = (ListView) scores.findViewById(R.id.list);
		// Exactly 3 holds because each Robolectric test starts with empty app storage, so only
		// these rows exist.
		assertEquals(3, list.getAdapter().getCount());
		// Index i is the list position: bronze, silver and gold for rows 0 to 2, with even, odd
		// and even colours.
		int[] medals = {R.drawable.ca_bronze_50, R.drawable.ca_silver_50, R.drawable.ca_gold_50};
		int[] colours = {R.color.even_row, R.color.odd_row, R.color.even_row};
		for (int i = 0; i < 3; i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(String.valueOf(rows[i][0]), ((TextView) row.findViewById(R.id.item_id)).getText().toString());
			assertEquals(String.valueOf(rows[i][1]), ((TextView) row.findViewById(R.id.item_last_shoot)).getText().toString());
			assertEquals(String.valueOf(rows[i][2]), ((TextView) row.findViewById(R.id.item_best_shoot)).getText().toString());
			// Drawables are compared by the resource id Robolectric recorded when it loaded them.
			assertEquals(medals[i], shadowOf(((ImageView) row.findViewById(R.id.item_image)).getBackground()).getCreatedFromResId());
			assertEquals(scores.getResources().getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
		}
	}
}

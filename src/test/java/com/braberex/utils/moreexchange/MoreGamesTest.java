/*
 * Tests MoreGamesActivity over the fixture's two categories: Puzzle with two apps and Arcade with
 * one. Each test loads the fixture and builds the screen. It then reads the list of the page the
 * ViewPager shows through shownList, which finds the page's ListFragment by its adapter tag and
 * lays the list out so its rows exist. Tab and row clicks are checked against the tab selection
 * and the started intent. The recreate test checks that pages rebuilt from saved state still hold
 * their apps.
 */
package com.braberex.utils.moreexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberex.bubbleshoot.R;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.ScreensFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The more-games screen as the exit dialog's More and action://more open it. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Before
	public void setUp() {
		ScreensFixture.reset(null);
	}

	@After
	public void tearDown() {
		((GameApplication) RuntimeEnvironment.getApplication()).onTerminate();
		ScreensFixture.reset(null);
	}

	// the list of the page the pager shows (FragmentPagerAdapter tags its pages by pager id and position)
	private static ListView shownList(MoreGamesActivity activity) {
		// Idles first, so the pager's pending fragment work is done before the fragment is looked
		// up by tag.
		ScreensFixture.idle();
		int page = ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
		ListView list = ((ListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)).getListView();
		// A ListView creates its row views only during layout, so it is measured and laid out at
		// 480 by 700 before getChildAt can return rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 700);
		return list;
	}

	private static String name(ListView list, int row) {
		// row is a child index among the laid-out rows, which equals the item position while the
		// list is not scrolled.
		return ((TextView) list.getChildAt(row).findViewById(R.id.appName)).getText().toString();
	}

	@Test
	public void oneTabPerCategoryInFileOrderAndARowOpensItsAction() throws Exception {
		ScreensFixture.load("action://more", true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGamesActivity.class).putExtra("page", "2");
		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) more.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		// Tab titles are the category names from the apps file in upper case, in the file's order.
		assertEquals("PUZZLE", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("ARCADE", ((TextView) tabs.getChildAt(1)).getText().toString());
		// the page extra (from 1) picks the second tab
		assertTrue(tabs.getChildAt(1).isSelected());
		ListView list = shownList(more);
		// Arcade holds only A3.
		assertEquals(1, list.getCount());
		assertEquals("A3", name(list, 0));

		tabs.getChildAt(0).performClick();
		assertTrue(tabs.getChildAt(0).isSelected());
		assertTrue(!tabs.getChildAt(1).isSelected());
		list = shownList(more);
		assertEquals(2, list.getCount());
		assertEquals("A1", name(list, 0));
		assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.appDesc)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.appIcon)).getDrawable()).getBitmap());

		// Row 1 of Puzzle is A2, so the started intent views A2's store address.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=com.example.a2", open.getDataString());

		// a page change by swipe moves the selection
		((ViewPager) more.findViewById(R.id.pager)).setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected());
	}

	@Test
	public void aRecreatedScreenKeepsTheAppsOfItsPages() throws Exception {
		ScreensFixture.load("action://more", true);
		// With no page extra, the first tab, Puzzle, is shown both before and after recreation.
		ActivityController<MoreGamesActivity> controller = Robolectric.buildActivity(MoreGamesActivity.class).setup();
		// as after a rotation: the system recreates the pages from their saved state
		controller.recreate();
		ListView list = shownList(controller.get());
		assertEquals(2, list.getCount());
		assertEquals("A1", name(list, 0));
	}

	@Test
	public void withoutAppsTheScreenCloses() {
		// Without the fixture there are no more-games entries, so the screen finishes during
		// setup.
		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		assertTrue(more.isFinishing());
	}
}

/*
 * Robolectric tests of the form screen: the starting values, the plus and minus steps with their
 * bounds and button images, the player-tag check before LoadingActivity starts, and exiting on the
 * second back press. The text helper reads an input field, and the image helper gives the drawable
 * resource an ImageView was built from, so images can be compared by id.
 */
package com.telretra.clash.prank.edition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh, fully set-up
	 * activity at its starting values.
	 */
	private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private String text(int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensTheFormAtTheMinimums() {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the manifest; the test first checks that it targets
		// MainActivity and then builds the activity from that intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("10000", text(R.id.et_gems));
		assertEquals("2000000", text(R.id.et_gold));
		assertEquals("2000000", text(R.id.et_elexir));
		assertEquals("40000", text(R.id.et_dark_elexir));
	}

	@Test
	public void stepsStopAtTheBoundsAndShowIt() {
		int[][] resources = { // field, minus, plus, minimum, maximum
				{ R.id.et_gems, R.id.bt_gems_moins, R.id.bt_gems_plus, 10000, 50000 },
				{ R.id.et_gold, R.id.bt_gold_moins, R.id.bt_gold_plus, 2000000, 6000000 },
				{ R.id.et_elexir, R.id.bt_elexir_moins, R.id.bt_elexir_plus, 2000000, 10000000 },
				{ R.id.et_dark_elexir, R.id.bt_dark_elexir_moins, R.id.bt_dark_elexir_plus, 40000, 200000 } };
		for (int[] r : resources) {
			// The minimum is also the step size. For gems, 50000/10000 = 5 clicks, though 4 reach
			// the maximum from 10000, so the extra click checks that plus stops there. Gold needs
			// only 2 of its 3 clicks.
			int steps = r[4] / r[3];
			for (int n = 0; n < steps; n++) {
				activity.findViewById(r[2]).performClick();
			}
			assertEquals(String.valueOf(r[4]), text(r[0]));
			assertEquals(R.drawable.bt_disabled_plus, image(r[2]));
			assertEquals(R.drawable.but_moins, image(r[1]));

			activity.findViewById(r[1]).performClick();
			// One minus from the maximum lowers it by one step and restores the normal plus image.
			assertEquals(String.valueOf(r[4] - r[3]), text(r[0]));
			assertEquals(R.drawable.but_plus, image(r[2]));

			// From max minus one step, steps-2 clicks reach the minimum. For gems, 3 clicks take
			// 40000 down to 10000, and the 2 extra clicks must leave it there.
			for (int n = 0; n < steps; n++) {
				activity.findViewById(r[1]).performClick();
			}
			assertEquals(String.valueOf(r[3]), text(r[0]));
			assertEquals(R.drawable.bt_disabled_moins, image(r[1]));

			activity.findViewById(r[2]).performClick();
			// One plus from the minimum doubles it (10000 becomes 20000 gems) and re-enables the
			// minus image.
			assertEquals(String.valueOf(2 * r[3]), text(r[0]));
			assertEquals(R.drawable.but_moins, image(r[1]));
		}
	}

	@Test
	public void generateNeedsATagAndPassesTheFields() {
		// Empty text and spaces-only text are both rejected with the same toast, and no activity
		// starts, so blank input counts as a missing tag.
		for (String blank : new String[] { "", "   " }) {
			((EditText) activity.findViewById(R.id.et_player)).setText(blank);
			activity.findViewById(R.id.btnGenerate).performClick();
			assertEquals("You did not enter your player tag", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}

		((EditText) activity.findViewById(R.id.et_player)).setText("#ABC123");
		// Only gems is raised one step, so the extras carry 20000 gems and the other three fields
		// at their minimums, all as strings.
		activity.findViewById(R.id.bt_gems_plus).performClick();
		activity.findViewById(R.id.btnGenerate).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("#ABC123", started.getStringExtra(MainActivity.USER_PLAYER));
		assertEquals("20000", started.getStringExtra(MainActivity.USER_GEMS));
		assertEquals("2000000", started.getStringExtra(MainActivity.USER_GOLD));
		assertEquals("2000000", started.getStringExtra(MainActivity.USER_ELEXIR));
		assertEquals("40000", started.getStringExtra(MainActivity.USER_DARK_ELEXIR));
	}

	@Test
	public void backTwiceExits() {
		// The first back press only shows a toast and leaves the activity running; the second one
		// finishes it.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

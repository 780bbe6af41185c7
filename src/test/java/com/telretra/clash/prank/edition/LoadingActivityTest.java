/*
 * Robolectric tests that start LoadingActivity with a fixed player tag and four amounts, then
 * check its console sequence and its share button. The start helper builds that launch intent and
 * the activity, and each test begins from it. The first test polls the main looper until the
 * result panel shows, logging each progress status with the console step count at that moment. The
 * second test clicks share and opens the chooser intent that was fired.
 */
package com.telretra.clash.prank.edition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * The tag and the four amounts go in as strings, and the assertions later expect these same
	 * values in the status and result texts.
	 */
	private LoadingActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
				.putExtra(MainActivity.USER_PLAYER, "#TAG")
				.putExtra(MainActivity.USER_GEMS, "30000")
				.putExtra(MainActivity.USER_GOLD, "4000000")
				.putExtra(MainActivity.USER_ELEXIR, "6000000")
				.putExtra(MainActivity.USER_DARK_ELEXIR, "80000");
		// setup() takes the activity through create, start and resume, so its views exist before
		// any test reads them.
		return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
	}

	private static String text(LoadingActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void consoleRunsItsStepsThenShowsTheResult() throws Exception {
		LoadingActivity activity = start();
		View result = activity.findViewById(R.id.linearResult);
		List<String> statuses = new ArrayList<>();
		String status = "";
		// A 40-second wall-clock limit ends the loop even if the panel never appears, and the
		// assertions below then fail instead of the test hanging.
		long end = System.currentTimeMillis() + 40000;
		while (result.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// idle() runs what is queued on the main looper, so posted view updates take effect
			// before the texts are compared.
			shadowOf(Looper.getMainLooper()).idle();
			if (!text(activity, R.id.tv_progress).equals(status)) {
				status = text(activity, R.id.tv_progress);
				// With limit -1, split keeps the trailing empty piece, so the count minus one
				// equals the separators written so far; " >a \n \n >b \n \n" gives 3 pieces, step
				// 2.
				int step = text(activity, R.id.tv_console).split(" \n \n", -1).length - 1;
				statuses.add(step + " " + status);
			}
		}

		// Only status changes are logged, so each entry is the step count when that status first
		// appeared. For example, "WORKING..." is first seen after 5 console lines.
		assertEquals(Arrays.asList("5 WORKING...", "10 Requesting Servers...",
				"15 Attemping Connection for #TAG...", "20 Waiting for Server...",
				"23 Connection established",
				"26 Connected to: #TAG \n Generating: 30000 GEMS | 4000000 Gold | 6000000 Elixir | 80000 Dark Elixir",
				"32 Generating resources...", "36 User verification : Success", "39 Congratulations!"),
				statuses);
		String console = text(activity, R.id.tv_console);
		assertTrue(console.startsWith(" >Preparing Generator! \n \n >Importing Packets! \n \n"));
		assertTrue(console.endsWith(" >WAITING FOR USER \n \n Congratulations! You have generated unlimited"
				+ " Gems,Gold,Elexir and limitless Dark Elexir \n \n  \n \n"));
		// 40 pieces means 39 separators, which matches the step count of the final
		// "Congratulations!" status.
		assertEquals(40, console.split(" \n \n", -1).length);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(activity.getString(R.string.tv_result, "30000", "4000000", "6000000", "80000"),
				text(activity, R.id.tv_result));
	}

	@Test
	public void shareSendsTheFourAmounts() {
		LoadingActivity activity = start();
		activity.findViewById(R.id.btnShare).performClick();
		// The started intent is the chooser, which wraps the actual send intent under
		// EXTRA_INTENT. The expected text is the same tv_result template that Tools.methodShare
		// fills.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.tv_result, "30000", "4000000", "6000000", "80000"),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

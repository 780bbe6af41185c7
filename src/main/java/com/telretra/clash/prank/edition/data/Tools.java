package com.telretra.clash.prank.edition.data;

import android.app.Activity;
import android.content.Intent;

import com.telretra.clash.prank.edition.R;

public class Tools {

	/**
	 * Shares the four amounts as plain text, worded by the tv_result template, through a chooser.
	 */
	public static void methodShare(Activity activity, String gems, String gold,
			String elexir, String darkElexir) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.tv_result,
				gems, gold, elexir, darkElexir));
		activity.startActivity(Intent.createChooser(send, null));
	}
}

/*
 * Collects a player tag and four resource amounts, then starts LoadingActivity with them as intent
 * extras. Each amount has an Integer counter shown in its EditText and is stepped by plus and
 * minus images whose clicks all arrive in onClick. Every step method checks its bound before
 * changing the counter, then swaps the button images to show whether further steps are possible.
 * generate reads the fields' text, not the counters. Ads are set up in onCreate, and back must be
 * pressed twice within two seconds to finish.
 */
package com.telretra.clash.prank.edition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * An ImageView used as a button; onClick routes its id to generate.
	 */
	private ImageView btn_generate;

	private EditText et_player;
	private EditText et_gems;
	private EditText et_gold;
	private EditText et_elexir;
	private EditText et_dark_elexir;
	private ImageView bt_gems_plus;
	private ImageView bt_gems_moins;
	ImageView bt_gold_plus;
	ImageView bt_gold_moins;
	private ImageView bt_elexir_plus;
	private ImageView bt_elexir_moins;
	private ImageView bt_dark_elexir_plus;
	private ImageView bt_dark_elexir_moins;

	/**
	 * Text snapshots taken in generate and copied into the intent.
	 */
	private String st_player;

	private String st_gems;

	private String st_gold;

	private String st_elexir;

	private String st_dark_elexir;

	/**
	 * Extra keys that LoadingActivity reads back through these same constants.
	 */
	public static final String USER_PLAYER = "com.clashofclans.player";
	public static final String USER_GEMS = "com.clashofclans.gems";
	public static final String USER_GOLD = "com.clashofclans.gold";
	public static final String USER_ELEXIR = "com.clashofclans.elexir";
	public static final String USER_DARK_ELEXIR = "com.clashofclans.darkelexir";

	// Attributs GEMS
	private Integer GEMS_VALUE = 10000;
	/**
	 * Each resource starts at its minimum, and onClick steps it by that same amount; gems from
	 * 10000 go 20000, 30000, 40000, 50000 and then stop.
	 */
	private Integer GEMS_MAX_VALUE = 50000;
	private Integer GEMS_MIN_VALUE = 10000;
	// Attributs Gold
	private Integer GOLD_VALUE = 2000000;
	private Integer GOLD_MAX_VALUE = 6000000;
	private Integer GOLD_MIN_VALUE = 2000000;
	// Attributs Elexir
	private Integer ELEXIR_VALUE = 2000000;
	private Integer ELEXIR_MAX_VALUE = 10000000;
	private Integer ELEXIR_MIN_VALUE = 2000000;
	// Attributs Dark Elexir
	private Integer DARK_ELEXIR_VALUE = 40000;
	private Integer DARK_ELEXIR_MAX_VALUE = 200000;
	private Integer DARK_ELEXIR_MIN_VALUE = 40000;
	/**
	 * Time of the last back press that showed the toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;

	/** Ad */
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede prepareAds and initControl, which look up views in this layout.
		setContentView(R.layout.activity_main);

		this.prepareAds();

		initControl();

	}

	private void initControl() {

		et_player = (EditText) findViewById(R.id.et_player);

		btn_generate = (ImageView) findViewById(R.id.btnGenerate);

		// Gems
		et_gems = (EditText) findViewById(R.id.et_gems);

		// Fields start from the counter defaults, so shown text and counters agree at start.
		et_gems.setText("" + GEMS_VALUE);

		bt_gems_plus = (ImageView) findViewById(R.id.bt_gems_plus);

		bt_gems_moins = (ImageView) findViewById(R.id.bt_gems_moins);

		// Gold
		et_gold = (EditText) findViewById(R.id.et_gold);

		et_gold.setText("" + GOLD_VALUE);

		bt_gold_plus = (ImageView) findViewById(R.id.bt_gold_plus);

		bt_gold_moins = (ImageView) findViewById(R.id.bt_gold_moins);

		// Elexir
		et_elexir = (EditText) findViewById(R.id.et_elexir);

		et_elexir.setText("" + ELEXIR_VALUE);

		bt_elexir_plus = (ImageView) findViewById(R.id.bt_elexir_plus);

		bt_elexir_moins = (ImageView) findViewById(R.id.bt_elexir_moins);

		// Dark Elexir
		et_dark_elexir = (EditText) findViewById(R.id.et_dark_elexir);

		et_dark_elexir.setText("" + DARK_ELEXIR_VALUE);

		bt_dark_elexir_plus = (ImageView) findViewById(R.id.bt_dark_elexir_plus);

		bt_dark_elexir_moins = (ImageView) findViewById(R.id.bt_dark_elexir_moins);

		// Actions

		bt_gems_moins.setOnClickListener(this);
		bt_gems_plus.setOnClickListener(this);
		bt_gold_plus.setOnClickListener(this);
		bt_gold_moins.setOnClickListener(this);
		bt_elexir_plus.setOnClickListener(this);
		bt_elexir_moins.setOnClickListener(this);
		bt_dark_elexir_plus.setOnClickListener(this);
		bt_dark_elexir_moins.setOnClickListener(this);

		// All nine controls share this activity as their listener, and onClick tells them apart by
		// view id.
		btn_generate.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Each step size here equals that resource's start and minimum value.
		switch (v.getId()) {
		case R.id.bt_gems_moins:
			decrementGems(et_gems, 10000);
			break;
		case R.id.bt_gems_plus:
			incrementGems(et_gems, 10000);
			break;
		case R.id.bt_gold_moins:
			decrementGold(et_gold, 2000000);
			break;
		case R.id.bt_gold_plus:
			incrementGold(et_gold, 2000000);
			break;
		case R.id.bt_elexir_moins:
			decrementElexir(et_elexir, 2000000);
			break;
		case R.id.bt_elexir_plus:
			incrementElexir(et_elexir, 2000000);
			break;
		case R.id.bt_dark_elexir_moins:
			decrementDarkElexir(et_dark_elexir, 40000);
			break;
		case R.id.bt_dark_elexir_plus:
			incrementDarkElexir(et_dark_elexir, 40000);
			break;

		case R.id.btnGenerate:

			generate();

			break;

		}

	}

	private void generate() {

		// Reads the displayed text, so a value typed by hand is passed on as typed even though its
		// counter is unchanged; the next plus or minus press rewrites the field from the counter.
		st_player = et_player.getText().toString();
		st_gems = et_gems.getText().toString();
		st_gold = et_gold.getText().toString();
		st_elexir = et_elexir.getText().toString();
		st_dark_elexir = et_dark_elexir.getText().toString();

		// Only the player tag is checked: a tag that trims to empty gets a toast and nothing
		// starts, while amount fields pass as they are, even empty.
		if ((st_player.trim().equals("") || st_player.trim() == null) == false) {
			Intent i = new Intent(getApplicationContext(),
					LoadingActivity.class);
			i.putExtra(USER_PLAYER, st_player);
			i.putExtra(USER_GEMS, st_gems);
			i.putExtra(USER_GOLD, st_gold);
			i.putExtra(USER_ELEXIR, st_elexir);
			i.putExtra(USER_DARK_ELEXIR, st_dark_elexir);
			
			// Tries the interstitial first; when none is loaded the next screen simply starts.
			showInterstitial();
			startActivity(i);
			
		} else {
			Toast.makeText(getApplicationContext(),
					"You did not enter your player tag", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Adds i only while below the maximum, so the counter never passes it; swapping to the
	 * disabled image changes only the look, and clicks still arrive and are stopped by this check.
	 */
	private void incrementGems(EditText et, Integer i) {

		if (GEMS_VALUE < GEMS_MAX_VALUE) {

			GEMS_VALUE = GEMS_VALUE + i;
			et.setText("" + GEMS_VALUE);

		}

		if (GEMS_VALUE >= GEMS_MAX_VALUE) {
			bt_gems_plus.setImageResource(R.drawable.bt_disabled_plus);
		}

		// After the first plus, 20000 exceeds the 10000 step, so the minus image is restored.
		if (GEMS_VALUE > i) {
			bt_gems_moins.setImageResource(R.drawable.but_moins);
		}

	}

	/**
	 * Subtracts only while above the minimum; at 10000 the minus image shows disabled, and further
	 * presses leave the value unchanged.
	 */
	private void decrementGems(EditText et, Integer i) {

		if (GEMS_VALUE > GEMS_MIN_VALUE) {

			GEMS_VALUE = GEMS_VALUE - i;
			et.setText("" + GEMS_VALUE);

		}

		if (GEMS_VALUE <= GEMS_MIN_VALUE) {
			bt_gems_moins.setImageResource(R.drawable.bt_disabled_moins);
		}

		// The plus image comes back on any drop that leaves more than one step, e.g. 50000 down to
		// 40000.
		if (GEMS_VALUE > i) {
			bt_gems_plus.setImageResource(R.drawable.but_plus);
		}
	}

	/**
	 * Same pattern as gems with 2,000,000 steps: 2,000,000 reaches the 6,000,000 maximum in two
	 * presses.
	 */
	private void incrementGold(EditText et, Integer i) {

		if (GOLD_VALUE < GOLD_MAX_VALUE) {
			GOLD_VALUE = GOLD_VALUE + i;
			et.setText("" + GOLD_VALUE);

		}

		if (GOLD_VALUE >= GOLD_MAX_VALUE) {
			bt_gold_plus.setImageResource(R.drawable.bt_disabled_plus);
		}

		if (GOLD_VALUE > i) {
			bt_gold_moins.setImageResource(R.drawable.but_moins);
		}

	}

	/**
	 * Mirrors decrementGems, stopping at 2,000,000.
	 */
	private void decrementGold(EditText et, Integer i) {

		if (GOLD_VALUE > GOLD_MIN_VALUE) {

			GOLD_VALUE = GOLD_VALUE - i;
			et.setText("" + GOLD_VALUE);

		}

		if (GOLD_VALUE <= GOLD_MIN_VALUE) {
			bt_gold_moins.setImageResource(R.drawable.bt_disabled_moins);
		}

		if (GOLD_VALUE > i) {
			bt_gold_plus.setImageResource(R.drawable.but_plus);
		}

	}

	/**
	 * Same pattern, with 2,000,000 steps from 2,000,000 to 10,000,000, reached in four presses.
	 */
	private void incrementElexir(EditText et, Integer i) {

		if (ELEXIR_VALUE < ELEXIR_MAX_VALUE) {
			ELEXIR_VALUE = ELEXIR_VALUE + i;
			et.setText("" + ELEXIR_VALUE);

		}

		if (ELEXIR_VALUE >= ELEXIR_MAX_VALUE) {
			bt_elexir_plus.setImageResource(R.drawable.bt_disabled_plus);
		}

		if (ELEXIR_VALUE > i) {
			bt_elexir_moins.setImageResource(R.drawable.but_moins);
		}

	}

	/**
	 * Mirrors decrementGems, stopping at 2,000,000.
	 */
	private void decrementElexir(EditText et, Integer i) {

		if (ELEXIR_VALUE > ELEXIR_MIN_VALUE) {

			ELEXIR_VALUE = ELEXIR_VALUE - i;
			et.setText("" + ELEXIR_VALUE);

		}

		if (ELEXIR_VALUE <= ELEXIR_MIN_VALUE) {
			bt_elexir_moins.setImageResource(R.drawable.bt_disabled_moins);
		}

		if (ELEXIR_VALUE > i) {
			bt_elexir_plus.setImageResource(R.drawable.but_plus);
		}

	}

	/**
	 * Same pattern, with 40,000 steps from 40,000 to 200,000, reached in four presses.
	 */
	private void incrementDarkElexir(EditText et, Integer i) {

		if (DARK_ELEXIR_VALUE < DARK_ELEXIR_MAX_VALUE) {
			DARK_ELEXIR_VALUE = DARK_ELEXIR_VALUE + i;
			et.setText("" + DARK_ELEXIR_VALUE);
		}

		if (DARK_ELEXIR_VALUE >= DARK_ELEXIR_MAX_VALUE) {
			bt_dark_elexir_plus.setImageResource(R.drawable.bt_disabled_plus);
		}

		if (DARK_ELEXIR_VALUE > i) {
			bt_dark_elexir_moins.setImageResource(R.drawable.but_moins);
		}
	}

	/**
	 * Mirrors decrementGems, stopping at 40,000.
	 */
	private void decrementDarkElexir(EditText et, Integer i) {

		if (DARK_ELEXIR_VALUE > DARK_ELEXIR_MIN_VALUE) {

			DARK_ELEXIR_VALUE = DARK_ELEXIR_VALUE - i;
			et.setText("" + DARK_ELEXIR_VALUE);

		}

		if (DARK_ELEXIR_VALUE <= DARK_ELEXIR_MIN_VALUE) {
			bt_dark_elexir_moins.setImageResource(R.drawable.bt_disabled_moins);
		}

		if (DARK_ELEXIR_VALUE > i) {
			bt_dark_elexir_plus.setImageResource(R.drawable.but_plus);
		}

	}

	/**
	 * Must run after setContentView, since the banner is found in this layout.
	 */
	private void prepareAds() {
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(getApplicationContext(), getResources()
				.getString(R.string.ad_app_id));

		// Gets the ad view defined in the layout.
		mAdView = (AdView) findViewById(R.id.adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// Prepare interstatial ad
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// Create ad request.
		requestNewInterstitial();

		// Load a new interstitial once the current one is closed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloads after each close, so the next generate press can show another ad.
				requestNewInterstitial();
			}
		});

	}

	private void requestNewInterstitial() {
		// Registers the emulator as a test device, so emulator runs receive test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		mInterstitialAd.loadAd(adRequest);
	}

	public void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	

	// Exit only on a second back press within two seconds
	public void doExitApp() {
		// A press more than 2000 ms after the last toast shows the toast again and restarts the
		// window; e.g. a toast at t, then a press at t+1500 finishes, while one at t+2500 only
		// toasts.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, R.string.press_again_exit_app,
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling, so a single press never finishes the activity.
		doExitApp();
	}


	

}

/*
 * Plays a timed, scripted console animation that ends on a results panel, using the player tag and
 * four amounts passed in the launching intent. onCreate loads ads, binds views and reads the
 * extras, then starts a worker thread that counts steps 1 to 39, sleeping 500 ms between them and
 * posting each step number to the main-thread Handler. Each posted runnable appends the matching
 * txt entry to the console and may change the status line. Step 39 hides the progress bar, fills
 * and shows the result panel and tries the interstitial. onDestroy interrupts the worker and
 * clears pending posts, so no step runs after the screen is gone.
 */
package com.telretra.clash.prank.edition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telretra.clash.prank.edition.data.Tools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class LoadingActivity extends Activity {


	/**
	 * Touch is swallowed, so only showConsoleText moves this view, always to the bottom after
	 * appending a line.
	 */
	private ScrollView scrollv1;
	private TextView tv_console;
	private TextView tv_result;
	private ProgressBar progressBar;
	private TextView tv_progress;
	private Button btn_share;

	/** Ad */
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Indexed by step number 1 to 39, so entry 0 is never shown and step 39 appends the closing
	 * empty entry; the array must keep at least 40 entries or the last step throws out of range.
	 */
	private String[] txt = new String[] { "",

			">Preparing Generator!",

			">Importing Packets!",

			">@ClashOfClans_Server -Imported.",

			">@ClashOfClans_Server_2015 -Imported.",

			">@ClashOfClans_Server_v1.27 -Imported.",

			">@REQUIRE, @ClashOfClans_SERVER*!",

			">._Server.authenticate",

			">Response:  Authenticated.",

			">@NEXT, WAIT SERVER",

			">ClashOfClans_Server@COMUNICATE!",

			">@REQUIRE, @ClashOfClans_SERVER*!",

			">._Server.authenticate()",

			">USER IS CONNECTED!",

			">SERVER RESPONSE IS OK.",

			">ACCESS POINT: #FFx0554",

			">MEMORY LOADED CORRECTLY",

			">PREARING PACKETS #ClashOfClans_SERVER_v1.27",

			">C_ CONTAINS 15900 PACKETS",

			">C_ LISTENING ON PORT 44",

			">C_ IS COLLECTING TOKENS",

			">C_ IS BACK WITH 80 TOKENS",

			">C_ WAIT 50ms", ">C_ PACKING",

			">C_ IS calculating x0x FOR KEYS",

			">C_ IS calculating x0x FOR COINS",

			">C_.plot_twist(x0x,x0x,x0x)",

			">C_FINISHED", ">@SAVE FOR C_!",

			">#MEMORY IS FREE",

			">ACCESS TO SERVER!",

			">SERVER RESPONSE IS READY.",

			">ACCESS POINT: #ffX104",

			">MEMORY LOADED CORRECTLY",

			">PREPRARING TO INJECT #ClashOfClans_SERVER_v1.27.C_",

			">GENERATOR IS IN WAITING MODE",

			">NOTES: CAN NOT VERIFY SESSION",

			">WAITING FOR USER",
			
			 "Congratulations! You have generated unlimited Gems,Gold,Elexir and limitless Dark Elexir",

			""

	};

	/**
	 * Step counter: 0 before the first tick and 39 after the last. Only the worker thread uses it;
	 * each posted UI runnable is handed the step it shows.
	 */
	private int progressStatus = 0;
	/**
	 * Scratch copy of the console text, read back from tv_console on each step rather than kept as
	 * the source of truth.
	 */
	private String console = "";

	/**
	 * Built during field initialisation on the main thread, so its posted runnables run on the UI
	 * thread where views may be touched.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before prepareAds and initControl, since both look up views in this layout.
		setContentView(R.layout.loading_layout);

		// Prepare Ads
		prepareAds();

		// Must run before the worker starts, because every posted step reads the views and USER_
		// fields set here.
		initControl();

		// Block manual scrolling of the console
		scrollv1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event, so the ScrollView never handles a
				// drag or fling.
				return true;
			}
		});

		// Start lengthy operation in a background thread
		worker = new Thread(new Runnable() {
			public void run() {

				// The counter is raised before posting, so the first post carries 1 and the last
				// carries 39.
				while (progressStatus < 39) {
					progressStatus = progressStatus + 1;
					// A final local lets the anonymous runnable capture this step; reading the
					// field later on the UI thread could give a step the worker has already moved
					// past.
					final int step = progressStatus;
					// update the progressbar
					handler.post(new Runnable() {
						public void run() {
							// Set on every step; only the first call changes anything until step
							// 39 hides the bar.
							progressBar.setVisibility(View.VISIBLE);
							showProgressText(step);
							showConsoleText(step);

						}

					});

					try {
						// Sets the pace. An interrupt, sent by onDestroy, ends the run.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						// Returning leaves the loop at once, so no later step is posted.
						return;
					}

				}
			}
		});
		worker.start();

		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands over only the four amounts from the intent; the player tag is not passed.
				Tools.methodShare(LoadingActivity.this, USER_GEMS, USER_GOLD,
						USER_ELEXIR, USER_DARK_ELEXIR);

			}
		});

	}

	/**
	 * Binds the views and copies the five intent extras into the USER_ fields; an extra that is
	 * absent leaves its field null, which string concatenation later shows as "null".
	 */
	private void initControl() {
		tv_console = (TextView) findViewById(R.id.tv_console);
		tv_result = (TextView) findViewById(R.id.tv_result);
		scrollv1 = (ScrollView) findViewById(R.id.scrollv1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		linearResult = (LinearLayout) findViewById(R.id.linearResult);
		btn_share = (Button) findViewById(R.id.btnShare);

		Intent intent = getIntent();

		// The keys are MainActivity's constants, so both screens always agree on the extra names.
		USER_PLAYER = intent.getStringExtra(MainActivity.USER_PLAYER);
		USER_GEMS = intent.getStringExtra(MainActivity.USER_GEMS);
		USER_GOLD = intent.getStringExtra(MainActivity.USER_GOLD);
		USER_ELEXIR = intent.getStringExtra(MainActivity.USER_ELEXIR);
		USER_DARK_ELEXIR = intent
				.getStringExtra(MainActivity.USER_DARK_ELEXIR);

	}

	/**
	 * Only steps 5, 10, 15, 20, 23, 26, 32, 36 and 39 change the status line; any other step keeps
	 * the previous text, e.g. step 12 still shows the text set at step 10.
	 */
	private void showProgressText(int progressStatus) {

		if (progressStatus == 5) {

			tv_progress.setText("WORKING...");

		} else if (progressStatus == 10) {

			tv_progress.setText("Requesting Servers...");

		} else if (progressStatus == 15) {

			tv_progress.setText("Attemping Connection for " + USER_PLAYER
					+ "...");

		} else if (progressStatus == 20) {

			tv_progress.setText("Waiting for Server...");

		} else if (progressStatus == 23) {

			tv_progress.setText("Connection established");

		} else if (progressStatus == 26) {

			tv_progress.setText("Connected to: " + USER_PLAYER
					+ " \n Generating: " + USER_GEMS + " GEMS | " + USER_GOLD
					+ " Gold | " + USER_ELEXIR + " Elixir | "
					+ USER_DARK_ELEXIR + " Dark Elixir");

		} else if (progressStatus == 32) {

			tv_progress.setText("Generating resources...");

		} else if (progressStatus == 36) {

			tv_progress.setText("User verification : Success");

		} else if (progressStatus == 39) {

			tv_progress.setText("Congratulations!");
			progressBar.setVisibility(View.GONE);
			// The tv_result string is used as a format pattern and receives four values in the
			// order gems, gold, elixir, dark elixir.
			tv_result.setText(String.format(getResources().getString(
					R.string.tv_result), USER_GEMS, USER_GOLD, USER_ELEXIR,
					USER_DARK_ELEXIR));

			linearResult.setVisibility(View.VISIBLE);
			
			// Step 39 is posted after 38 sleeps of 500 ms, about 19 seconds in; the ad appears
			// only if one has finished loading by then.
			showInterstitial();

		}

	}

	private void showConsoleText(int progressStatus) {

		// Reads the whole shown text back and appends to it, so the console grows by one entry per
		// step.
		console = tv_console.getText().toString();
		tv_console.setText(console + " " + txt[progressStatus] + " \n \n");
		// Keeps the newest line in view, since the user cannot scroll.
		scrollv1.fullScroll(View.FOCUS_DOWN);

	}

	@Override
	protected void onDestroy() {
		// Stops the run, so a closed or rotated screen gets no more steps and shows no interstitial.
		worker.interrupt();
		// Passing null drops every queued runnable on this handler, including steps posted just
		// before the interrupt.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Assigned in onCreate; onDestroy calls interrupt on it.
	 */
	private Thread worker;
	private int p = 0;
	private LinearLayout linearResult;
	/**
	 * Filled from the intent in initControl and read by the status text, the result panel and the
	 * share button.
	 */
	public String USER_PLAYER;
	public String USER_GEMS;
	public String USER_GOLD;
	public String USER_ELEXIR;
	public String USER_DARK_ELEXIR;

	
	/**
	 * Must run after setContentView, because the banner is found in the current layout.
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
				// Starts loading the next ad, so a later showInterstitial can find one ready.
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
		// show is skipped when no ad has loaded yet, so an early call does nothing.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	

}

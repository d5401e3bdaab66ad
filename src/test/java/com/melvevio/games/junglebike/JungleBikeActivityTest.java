/*
 * Runs the Android activity under Robolectric and drives the menu by calling the game's touchUp
 * directly. Each test then checks the banner's visibility, interstitial loading and showing, the
 * store link or the share intents. start holds AsyncTask work on a paused executor and sizes the
 * game to 480×600, so each row is 100 pixels. It also keeps the connectivity shadow, so a test can
 * go offline by setting null network info and come back with the saved info. Work that loads ads
 * waits until settle runs it.
 */
package com.melvevio.games.junglebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class JungleBikeActivityTest {
	/**
	 * The store page that the rate and share tests expect in their intents.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.velvoVio";
	// The menu's rows, top to bottom.
	private static final int SHOW_BANNER = 0, HIDE_BANNER = 1, FULL_SCREEN_AD = 2, RATE = 3, FACEBOOK = 4, TWITTER = 5;

	/**
	 * Because queued work waits here, a test can change the network before the activity's startup
	 * work runs.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private JungleBikeActivity activity;
	private ShadowActivity shadow;
	private ViewGroup content;
	private JungleBike game;
	private ShadowConnectivityManager network;
	private NetworkInfo online;

	@Before
	public void start() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity = Robolectric.buildActivity(JungleBikeActivity.class).setup().get();
		shadow = shadowOf(activity);
		// The root layout's child 0 is the game view and child 1 is the banner area, as the tests
		// below rely on.
		content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		game = (JungleBike) activity.getApplicationListener();
		// At 480×600 each of the six rows is 100 pixels tall, which press depends on.
		game.resize(480, 600);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = shadowOf(connectivity);
		// Saved so a test can come back online after setting null network info.
		online = connectivity.getActiveNetworkInfo();
	}

	/** Lets the AsyncTask work finish off the main thread, then runs what it posted back. */
	private void settle() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int row) {
		// y is the middle of the row, e.g. RATE (3) gives 350, which touchUp maps back to index 3;
		// x plays no part.
		game.touchUp(240, row * 100 + 50, 0, 0);
	}

	private ViewGroup bannerArea() {
		return (ViewGroup) content.getChildAt(1);
	}

	private void installShareApp(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = "Share";
		// Registers a text/plain ACTION_SEND match from that package, so the activity can find it
		// as a share target.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void startsWithGameViewAndHiddenLoadedBanner() {
		// Runs the startup load while online, so the banner holds an AdView yet stays hidden.
		settle();
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(bannerArea().getChildAt(0) instanceof AdView);
		assertEquals(View.GONE, bannerArea().getVisibility());
	}

	@Test
	public void startsOfflineWithEmptyBannerArea() {
		// Going offline before settle makes the startup load fail, so no AdView is added.
		network.setActiveNetworkInfo(null);
		settle();
		assertEquals(0, bannerArea().getChildCount());
	}

	@Test
	public void menuShowsAndHidesBanner() {
		press(SHOW_BANNER);
		assertEquals(View.VISIBLE, bannerArea().getVisibility());
		press(HIDE_BANNER);
		assertEquals(View.GONE, bannerArea().getVisibility());
	}

	@Test
	public void fullScreenAdLoadsThenShowsAndRetriesAfterFailure() {
		press(FULL_SCREEN_AD);
		settle();
		// The first press only loads the ad, so no activity starts yet.
		assertNull(shadow.getNextStartedActivity());
		press(FULL_SCREEN_AD);
		assertEquals(AdActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		network.setActiveNetworkInfo(null);
		press(FULL_SCREEN_AD); // the shown ad is used up, so this loads anew, and fails offline
		settle();
		network.setActiveNetworkInfo(online);
		press(FULL_SCREEN_AD); // the failure lets this one load again
		settle();
		assertNull(shadow.getNextStartedActivity());
		press(FULL_SCREEN_AD);
		assertEquals(AdActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensStorePage() {
		press(RATE);
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getDataString());
	}

	@Test
	public void sharesTargetMatchingAppOrFallBack() {
		press(FACEBOOK);
		// With no share app installed, nothing is started.
		assertNull(shadow.getNextStartedActivity());
		installShareApp("com.example.mail");
		// An app that matches neither network gets the generic chooser titled "Share via".
		press(TWITTER);
		assertEquals("Share via", shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
		installShareApp("com.facebook.katana");
		installShareApp("com.twitter.android");
		// Once the matching app is present, the chooser's inner intent is pinned to that package.
		press(FACEBOOK);
		Intent target = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", target.getPackage());
		assertEquals("Jungle Bike", target.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Check out this great game : " + STORE, target.getStringExtra(Intent.EXTRA_TEXT));
		press(TWITTER);
		target = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", target.getPackage());
	}
}
